/*
 * Binds one PUBLISHER element, many of which PUBLISHERS_Config keeps in its publishers list, to
 * server addresses, optional credentials, a federation flag and a RowID. Only server is declared
 * required. The password goes through EncryptedAdminAdapter like the ArcGIS Online entry. Every
 * getter returns its field unchanged except isIs_Federated, which turns an absent flag into false
 * so callers never unbox a null.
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
 *     Complex Type to hold the PUBLISHER info.
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "PUBLISHER")
public class PUBLISHER_Config extends BundleConfigParameter implements Serializable {
  private static final long serialVersionUID = 44442L;

  /**
   * Required only in the generated schema; unmarshalling without validation can still leave it
   * null.
   */
  @XmlAttribute(name = "server", required = true)
  protected String server;

  /**
   * Username and password are optional here, unlike in PUBLISHER_ARCGIS_ONLINE_Config, so both may
   * be null.
   */
  @XmlAttribute(name = "username")
  protected String username;

  @XmlAttribute(name = "pwd")
  @XmlJavaTypeAdapter(EncryptedAdminAdapter.class)
  protected String pwd;

  @XmlAttribute(name = "server_intern")
  protected String server_Intern;

  /**
   * Kept as a Boolean so an absent attribute is distinguishable from an explicit false until the
   * getter collapses them.
   */
  @XmlAttribute(name = "is_federated")
  protected Boolean is_Federated;

  @XmlAttribute(name = "RowID")
  protected Long rowID;

  public String getServer() {
    return server;
  }

  public void setServer(String pServer) {
    this.server = pServer;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String pUsername) {
    this.username = pUsername;
  }

  public String getPwd() {
    return pwd;
  }

  public void setPwd(String pPwd) {
    this.pwd = pPwd;
  }

  public String getServer_Intern() {
    return server_Intern;
  }

  public void setServer_Intern(String pServer_Intern) {
    this.server_Intern = pServer_Intern;
  }

  /**
   * Returns false for a missing attribute, true or false as written otherwise; is_federated="true"
   * gives true.
   */
  public boolean isIs_Federated() {
    if (is_Federated == null) {
      return false;
    }
    return is_Federated;
  }

  public void setIs_Federated(Boolean pIs_Federated) {
    this.is_Federated = pIs_Federated;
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
