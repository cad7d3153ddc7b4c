package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "CUSTOM_EXTENSION")
public class CUSTOM_EXTENSION_Config extends BundleConfigParameter implements
		Serializable {
  private static final long serialVersionUID = 44442L;

  /**
   * The three class and id attributes are required in the schema, but the setters accept null, so
   * in-memory instances are not checked.
   */
  @XmlAttribute(name = "extension_id", required = true)
  protected String extension_Id;
  @XmlAttribute(name = "extension_class", required = true)
  protected String extension_Class;
  @XmlAttribute(name = "handler_class", required = true)
  protected String handler_Class;
  /**
   * Both file paths are optional and their getters return null when absent; callers must handle
   * that.
   */
  @XmlAttribute(name = "config_file_path")
  protected String config_File_Path;
  @XmlAttribute(name = "schema_file_path")
  protected String schema_File_Path;
  @XmlAttribute(name = "RowID")
  protected Long rowID;

  /**
   * Gets the value of the extension_Id property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getExtension_Id() {
    return extension_Id;
  }

  /**
   * Sets the value of the extension_Id property.
   * 
   * @param value
   *            allowed object is {@link String }
   * 
   */
  public void setExtension_Id(String value) {
    this.extension_Id = value;
  }

  /**
   * Gets the value of the extension_Class property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getExtension_Class() {
    return extension_Class;
  }

  /**
   * Sets the value of the extension_Class property.
   * 
   * @param value
   *            allowed object is {@link String }
   * 
   */
  public void setExtension_Class(String value) {
    this.extension_Class = value;
  }

  /**
   * Gets the value of the handler_Class property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getHandler_Class() {
    return handler_Class;
  }

  /**
   * Sets the value of the handler_Class property.
   * 
   * @param value
   *            allowed object is {@link String }
   * 
   */
  public void setHandler_Class(String value) {
    this.handler_Class = value;
  }

  /**
   * Gets the value of the config_File_Path property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getConfig_File_Path() {
    return config_File_Path;
  }

  /**
   * Sets the value of the config_File_Path property.
   * 
   * @param value
   *            allowed object is {@link String }
   * 
   */
  public void setConfig_File_Path(String value) {
    this.config_File_Path = value;
  }

  /**
   * Gets the value of the schema_File_Path property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getSchema_File_Path() {
    return schema_File_Path;
  }

  /**
   * Sets the value of the schema_File_Path property.
   * 
   * @param value
   *            allowed object is {@link String }
   * 
   */
  public void setSchema_File_Path(String value) {
    this.schema_File_Path = value;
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
