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
@XmlRootElement(name = "DATA_SHARE")
public class DATA_SHARE_Config extends BundleConfigParameter implements
		Serializable {
  private static final long serialVersionUID = 44442L;

  /**
   * Adapter1 decides the held Java type; compare values through the same type as the adapter
   * produces.
   */
  @XmlAttribute(name = "id_server_share", required = true)
  @XmlJavaTypeAdapter(Adapter1.class)
  @XmlSchemaType(name = "anySimpleType")
  protected Object id_Server_Share;
  /**
   * Required in the schema, but the getter does no defaulting and returns null if unset in memory.
   */
  @XmlAttribute(name = "server_share", required = true)
  protected String server_Share;
  @XmlAttribute(name = "app_server_path", required = true)
  protected String app_Server_Path;
  @XmlAttribute(name = "gis_server_path")
  protected String gis_Server_Path;
  @XmlAttribute(name = "RowID")
  protected Long rowID;

  /**
   * Gets the value of the id_Server_Share property.
   * 
   * @return possible object is {@link Object }
   * 
   */
  public Object getId_Server_Share() {
    return id_Server_Share;
  }

  /**
   * Sets the value of the id_Server_Share property.
   * 
   * @param value
   *            allowed object is {@link Object }
   * 
   */
  public void setId_Server_Share(Object value) {
    this.id_Server_Share = value;
  }

  /**
   * Gets the value of the server_Share property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getServer_Share() {
    return server_Share;
  }

  /**
   * Sets the value of the server_Share property.
   * 
   * @param value
   *            allowed object is {@link String }
   * 
   */
  public void setServer_Share(String value) {
    this.server_Share = value;
  }

  /**
   * Gets the value of the app_Server_Path property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getApp_Server_Path() {
    return app_Server_Path;
  }

  /**
   * Sets the value of the app_Server_Path property.
   * 
   * @param value
   *            allowed object is {@link String }
   * 
   */
  public void setApp_Server_Path(String value) {
    this.app_Server_Path = value;
  }

  /**
   * Gets the value of the gis_Server_Path property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getGis_Server_Path() {
    // An absent gis path reads as this fixed Windows directory, so callers never get null, but an
    // explicit value always wins.
    if (gis_Server_Path == null) {
      return "C:\\arcgisserver\\directories\\WebOfficeDataShare";
    } else {
      return gis_Server_Path;
    }
  }

  /**
   * Sets the value of the gis_Server_Path property.
   * 
   * @param value
   *            allowed object is {@link String }
   * 
   */
  public void setGis_Server_Path(String value) {
    this.gis_Server_Path = value;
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
