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
 *     Complex Type to hold all project informations.
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "project_INFOS" })
@XmlRootElement(name = "PROJECT_INFOS")
public class PROJECT_INFOS_Config extends BundleConfigParameter implements Serializable {
  // Kept equal to the other config classes so serialized instances stay compatible; changing it
  // breaks reading of previously serialized objects.
  private static final long serialVersionUID = 44442L;

  // Marked required in the XML schema, but an empty list is still accepted here, since the field
  // starts as an empty FixedList.
  @XmlElement(name = "PROJECT_INFO", required = true)
  protected List<PROJECT_INFO_Config> project_INFOS = new FixedList<>();

  // Optional attribute; stays null when the XML omits it.
  @XmlAttribute(name = "RowID")
  protected Long rowID;

  /**
   * Gets the value of the project_INFOS property.
   * <p>
   * This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the project_INFOS property.
   * </p>
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getPROJECT_INFOS().add(newItem);
   * </pre>
   * </p>
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link PROJECT_INFO_Config }
   * </p>
   * 
   * @return {@link List<PROJECT_INFO_Config>}
   */
  public List<PROJECT_INFO_Config> getPROJECT_INFOS() {
    // Restores an empty list if the field was set to null, for example by unmarshalling or Java
    // deserialization, so callers never get null.
    if (project_INFOS == null) {
      project_INFOS = new FixedList<>();
    }
    return project_INFOS;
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
