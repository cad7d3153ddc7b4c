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
@XmlType(name = "", propOrder = { "data_SHARES" })
@XmlRootElement(name = "DATA_SHARES")
public class DATA_SHARES_Config extends BundleConfigParameter implements
		Serializable {
  private static final long serialVersionUID = 44442L;

  // Optional element, possibly empty; the initial FixedList keeps it non-null after normal
  // construction.
  @XmlElement(name = "DATA_SHARE")
  protected List<DATA_SHARE_Config> data_SHARES = new FixedList<DATA_SHARE_Config>();
  @XmlAttribute(name = "RowID")
  protected Long rowID;

  /**
   * Gets the value of the data_SHARES property.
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
   * getDATA_SHARES().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link DATA_SHARE_Config }
   * 
   * 
   */
  public List<DATA_SHARE_Config> getDATA_SHARES() {
    // Lazy re-creation keeps the no-setter, live-list contract when the field is null.
    if (data_SHARES == null) {
      data_SHARES = new FixedList<DATA_SHARE_Config>();
    }
    return this.data_SHARES;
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
