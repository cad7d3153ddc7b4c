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
 *     Complex Type to hold all PUBLISHER information.
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "publishers", "publisher_ARCGIS_ONLINE" })
@XmlRootElement(name = "PUBLISHERS")
public class PUBLISHERS_Config extends BundleConfigParameter implements Serializable {
  // Kept equal to the other config classes so serialized instances stay compatible.
  private static final long serialVersionUID = 44442L;

  // Optional and repeatable element; an absent list unmarshals to an empty one.
  @XmlElement(name = "PUBLISHER")
  protected List<PUBLISHER_Config> publishers = new FixedList<>();

  // At most one such element, and it may be missing, so the getter can return null.
  @XmlElement(name = "PUBLISHER_ARCGIS_ONLINE")
  protected PUBLISHER_ARCGIS_ONLINE_Config publisher_ARCGIS_ONLINE;

  // Optional attribute; null when absent.
  @XmlAttribute(name = "RowID")
  protected Long rowID;

  /**
   * Gets the value of the publishers property.
   * <p>
   * This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the publishers property.
   * </p>
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getPUBLISHERS().add(newItem);
   * </pre>
   * </p>
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link PUBLISHER_Config }
   * </p>
   * 
   * @return {@link List<PUBLISHER_Config>}
   */
  public List<PUBLISHER_Config> getPUBLISHERS() {
    // Recreates an empty list if the field became null, so callers can add to it without a null
    // check.
    if (publishers == null) {
      publishers = new FixedList<>();
    }
    // Returns the live list, so changes affect this object directly.
    return this.publishers;
  }

  /**
   * Gets the value of the publisher_ARCGIS_ONLINE property.
   * 
   * @return {@link PUBLISHER_ARCGIS_ONLINE_Config}
   */
  public PUBLISHER_ARCGIS_ONLINE_Config getPUBLISHER_ARCGIS_ONLINE() {
    // Returns null when the element was absent; callers must check.
    return publisher_ARCGIS_ONLINE;
  }

  /**
   * Sets the value of the publisher_ARCGIS_ONLINE property.
   * 
   * @param pPublisher_ARCGIS_ONLINE the value to set
   */
  public void setPUBLISHER_ARCGIS_ONLINE(PUBLISHER_ARCGIS_ONLINE_Config pPublisher_ARCGIS_ONLINE) {
    this.publisher_ARCGIS_ONLINE = pPublisher_ARCGIS_ONLINE;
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
