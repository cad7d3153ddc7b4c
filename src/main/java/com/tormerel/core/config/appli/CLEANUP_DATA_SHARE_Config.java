package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "CLEANUP_DATA_SHARE")
public class CLEANUP_DATA_SHARE_Config extends BundleConfigParameter
		implements Serializable {
  /**
   * All classes in this package share this serial version, so a change to the fields here does not
   * by itself break reading of older serialized instances.
   */
  private static final long serialVersionUID = 44442L;

  /**
   * Bound through Adapter1, so the Java type held here is whatever that adapter produces; callers
   * must not assume a String or a number.
   */
  @XmlAttribute(name = "ref_server_share", required = true)
  @XmlJavaTypeAdapter(Adapter1.class)
  @XmlSchemaType(name = "anySimpleType")
  protected Object ref_Server_Share;
  /**
   * Stays null when the attribute is absent; the getter substitutes a default instead of storing
   * one, so marshalling still omits it.
   */
  @XmlAttribute(name = "cleanup_start_time")
  protected String cleanup_Start_Time;
  @XmlAttribute(name = "cleanup_interval")
  protected Integer cleanup_Interval;
  @XmlAttribute(name = "RowID")
  protected Long rowID;

  /**
   * Gets the value of the ref_Server_Share property.
   * 
   * @return possible object is {@link Object }
   * 
   */
  public Object getRef_Server_Share() {
    return ref_Server_Share;
  }

  /**
   * Sets the value of the ref_Server_Share property.
   * 
   * @param value
   *            allowed object is {@link Object }
   * 
   */
  public void setRef_Server_Share(Object value) {
    this.ref_Server_Share = value;
  }

  /**
   * Gets the value of the cleanup_Start_Time property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getCleanup_Start_Time() {
    // A missing start time reads as "00:00", so callers never see null here.
    if (cleanup_Start_Time == null) {
      return "00:00";
    } else {
      return cleanup_Start_Time;
    }
  }

  /**
   * Sets the value of the cleanup_Start_Time property.
   * 
   * @param value
   *            allowed object is {@link String }
   * 
   */
  public void setCleanup_Start_Time(String value) {
    this.cleanup_Start_Time = value;
  }

  /**
   * Gets the value of the cleanup_Interval property.
   * 
   * @return possible object is {@link Integer }
   * 
   */
  public int getCleanup_Interval() {
    // A missing interval reads as 24; the getter unboxes, so it always returns a primitive and
    // never null.
    if (cleanup_Interval == null) {
      return 24;
    } else {
      return cleanup_Interval;
    }
  }

  /**
   * Sets the value of the cleanup_Interval property.
   * 
   * @param value
   *            allowed object is {@link Integer }
   * 
   */
  public void setCleanup_Interval(Integer value) {
    this.cleanup_Interval = value;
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
