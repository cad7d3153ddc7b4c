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
 *     Complex Type to hold the REQUESTGUARD_KEY entries.
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "requestguard_KEIES" })
@XmlRootElement(name = "REQUESTGUARD_KEYS")
public class REQUESTGUARD_KEYS_Config extends BundleConfigParameter implements Serializable {
  private static final long serialVersionUID = 44442L;

  // Required in the schema, but an empty list is not rejected here. The field name is spelled
  // KEIES and also appears in propOrder, so both must change together.
  @XmlElement(name = "REQUESTGUARD_KEY", required = true)
  protected List<REQUESTGUARD_KEY_Config> requestguard_KEIES = new FixedList<>();

  // Optional attribute; null when absent.
  @XmlAttribute(name = "RowID")
  protected Long rowID;

  /**
   * Gets the value of the requestguard_KEIES property.
   * <p>
   * This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the requestguard_KEIES property.
   * </p>
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getREQUESTGUARD_KEIES().add(newItem);
   * </pre>
   * </p>
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link REQUESTGUARD_KEY_Config }
   * </p>
   * 
   * @return {@link List<REQUESTGUARD_KEY_Config>}
   */
  public List<REQUESTGUARD_KEY_Config> getREQUESTGUARD_KEIES() {
    // Recreates an empty list when null, so the getter never returns null.
    if (requestguard_KEIES == null) {
      requestguard_KEIES = new FixedList<>();
    }
    // Returns the live list itself, so changes here affect what is later marshalled.
    return this.requestguard_KEIES;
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
