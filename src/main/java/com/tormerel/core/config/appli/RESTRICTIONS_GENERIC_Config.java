package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <pre>
 * <b>Description:</b>
 *     Complex Type to hold the RESTRICTION_GENERIC entries.
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "restriction_GENERICS" })
@XmlRootElement(name = "RESTRICTIONS_GENERIC")
public class RESTRICTIONS_GENERIC_Config extends BundleConfigParameter implements Serializable {
  // Kept equal to the other config classes so serialized instances stay compatible.
  private static final long serialVersionUID = 44442L;

  // Required in the schema, but an empty list is accepted here; the field name must match the
  // propOrder entry.
  @XmlElement(name = "RESTRICTION_GENERIC", required = true)
  protected List<RESTRICTION_GENERIC_Config> restriction_GENERICS = new FixedList<>();

  // Optional attribute; null when absent.
  @XmlAttribute(name = "RowID")
  protected Long rowID;

  /**
   * Gets the value of the restriction_GENERICS property.
   * <p>
   * This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the restriction_GENERICS
   * property.
   * </p>
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getRESTRICTION_GENERICS().add(newItem);
   * </pre>
   * </p>
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link RESTRICTION_GENERIC_Config }
   * </p>
   * 
   * @return {@link List<RESTRICTION_GENERIC_Config>}
   */
  public List<RESTRICTION_GENERIC_Config> getRESTRICTION_GENERICS() {
    // Recreates an empty list when null, so the getter never returns null.
    if (restriction_GENERICS == null) {
      restriction_GENERICS = new FixedList<>();
    }
    // Returns the live list, so changes show up in later marshalling.
    return this.restriction_GENERICS;
  }

  /**
   * RowID gets.
   *
   * @return the rowID
   */
  public Long getRowID() {
      return this.rowID;
  }

  /**
   * RowID sets.
   *
   * @param pRowID the rowID to set
   */
  public void setRowID(Long pRowID) {
      this.rowID = pRowID;
  }
}
