/*
 * Binds one REQUESTGUARD_KEY element, which REQUESTGUARD_KEYS_Config gathers in its list, to a
 * server, a key name, a key value and an optional RowID. All three string attributes are declared
 * required, but the accessors store and return them unchanged with no adapter, default or check.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <pre>
 * <b>Description:</b>
 *     Complex Type to hold the REQUESTGUARD_KEY info.
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "REQUESTGUARD_KEY")
public class REQUESTGUARD_KEY_Config extends BundleConfigParameter implements Serializable {
  private static final long serialVersionUID = 44442L;

  /**
   * Required affects only the generated schema; unmarshalling does not reject a missing server,
   * key_name or key_value, so each can be null.
   */
  @XmlAttribute(name = "server", required = true)
  protected String server;

  @XmlAttribute(name = "key_name", required = true)
  protected String key_Name;

  @XmlAttribute(name = "key_value", required = true)
  protected String key_Value;

  @XmlAttribute(name = "RowID")
  protected Long rowID;

  public String getServer() {
    return server;
  }

  public void setServer(String pServer) {
    this.server = pServer;
  }

  public String getKey_Name() {
    return key_Name;
  }

  public void setKey_Name(String pKey_Name) {
    this.key_Name = pKey_Name;
  }

  /**
   * Returns the key value exactly as read from the XML; no adapter is applied here, unlike the pwd
   * fields of the publisher entries.
   */
  public String getKey_Value() {
    return key_Value;
  }

  public void setKey_Value(String pKey_Value) {
    this.key_Value = pKey_Value;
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
