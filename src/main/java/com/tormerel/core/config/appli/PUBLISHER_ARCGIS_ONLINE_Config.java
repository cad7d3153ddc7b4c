/*
 * Binds the single PUBLISHER_ARCGIS_ONLINE element, held by PUBLISHERS_Config next to its
 * PUBLISHER list, to a username, a password and an optional RowID. The password attribute is
 * routed through EncryptedAdminAdapter on each read and write of the XML, while the username is
 * bound as plain text.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.config.EncryptedAdminAdapter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 * <pre>
 * <b>Description:</b>
 *     Complex Type to hold the PUBLISHER_ARCGIS_ONLINE info.
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "PUBLISHER_ARCGIS_ONLINE")
public class PUBLISHER_ARCGIS_ONLINE_Config extends BundleConfigParameter implements Serializable {
  private static final long serialVersionUID = 44442L;

  @XmlAttribute(name = "username", required = true)
  protected String username;

  /**
   * JAXB runs EncryptedAdminAdapter on this attribute in both directions, so the field holds the
   * adapter's converted form, not the raw XML text.
   */
  @XmlAttribute(name = "pwd", required = true)
  @XmlJavaTypeAdapter(EncryptedAdminAdapter.class)
  protected String pwd;

  @XmlAttribute(name = "RowID")
  protected Long rowID;

  public String getUsername() {
    return username;
  }

  public void setUsername(String pUsername) {
    this.username = pUsername;
  }

  /**
   * Returns the field as stored after adapter conversion; a setPwd value is passed back through
   * the adapter on marshalling.
   */
  public String getPwd() {
    return pwd;
  }

  public void setPwd(String pPwd) {
    this.pwd = pPwd;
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
