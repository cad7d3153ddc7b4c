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
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "custom_EXTENSIONS" })
@XmlRootElement(name = "CUSTOM_EXTENSIONS")
public class CUSTOM_EXTENSIONS_Config extends BundleConfigParameter implements
		Serializable {
  private static final long serialVersionUID = 44442L;

  // Marked required, yet the list may be empty in memory; JAXB does not enforce the count when
  // marshalling.
  @XmlElement(name = "CUSTOM_EXTENSION", required = true)
  protected List<CUSTOM_EXTENSION_Config> custom_EXTENSIONS = new FixedList<CUSTOM_EXTENSION_Config>();
  @XmlAttribute(name = "RowID")
  protected Long rowID;

  /**
   * Gets the value of the custom_EXTENSIONS property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a
   * snapshot. Therefore any modification you make to the returned list will be
   * present inside the JAXB object. This is why there is not a method to set
   * the property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getCUSTOM_EXTENSIONS().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link CUSTOM_EXTENSION_Config }
   * 
   * 
   */
  public List<CUSTOM_EXTENSION_Config> getCUSTOM_EXTENSIONS() {
    // Re-creates the list if the field was nulled, so the getter never returns null.
    if (custom_EXTENSIONS == null) {
      custom_EXTENSIONS = new FixedList<CUSTOM_EXTENSION_Config>();
    }
    return this.custom_EXTENSIONS;
  }

  /**
   * Gets the value of the rowID property.
   * 
   * @return possible object is {@link Long }
   * 
   */
  public Long getRowID() {
    return rowID;
  }

  /**
   * Sets the value of the rowID property.
   * 
   * @param value
   *            allowed object is {@link Long }
   * 
   */
  public void setRowID(Long value) {
    this.rowID = value;
  }

}
