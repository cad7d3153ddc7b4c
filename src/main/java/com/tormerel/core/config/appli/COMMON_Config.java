package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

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
@XmlType(name = "", propOrder = { "usermanagement", "fts_INDEX",
    "custom_EXTENSIONS", "projects", "state_RESOLVES", "limits",
    "object_CACHING", "application_INTEGRATION", "localization", "http_PROXY",
    "log", "security", "timeouts" })
@XmlRootElement(name = "COMMON")
public class COMMON_Config extends BundleConfigParameter implements Serializable {
  // Shared serial version with the sibling config classes in this package.
  private static final long serialVersionUID = 44442L;

  // The propOrder on the class fixes the element order on output; a new element field must also be
  // added there or JAXB rejects the class.
  @XmlElement(name = "USERMANAGEMENT")
  protected USERMANAGEMENT_Config usermanagement;
  @XmlElement(name = "FTS_INDEX")
  protected FTS_INDEX_Config fts_INDEX;
  @XmlElement(name = "CUSTOM_EXTENSIONS")
  protected CUSTOM_EXTENSIONS_Config custom_EXTENSIONS;
  @XmlElement(name = "PROJECTS")
  protected PROJECTS_Config projects;
  @XmlElement(name = "STATE_RESOLVES")
  protected STATE_RESOLVES_Config state_RESOLVES;
  // Nillable, so an explicit xsi:nil element and a missing element both leave this field null.
  @XmlElement(name = "LIMITS", nillable = true)
  protected LIMITS limits;
  @XmlElement(name = "OBJECT_CACHING")
  protected OBJECT_CACHING_Config object_CACHING;
  // Nillable, like LIMITS; null may come from either an absent or a nil element.
  @XmlElement(name = "APPLICATION_INTEGRATION", nillable = true)
  protected APPLICATION_INTEGRATION application_INTEGRATION;
  @XmlElement(name = "LOCALIZATION")
  protected LOCALIZATION_Config localization;
  @XmlElement(name = "HTTP_PROXY")
  protected HTTP_PROXY_Config http_PROXY;
  @XmlElement(name = "LOG")
  protected LOG_Config log;
  @XmlElement(name = "SECURITY")
  protected SECURITY_Config security;
  @XmlElement(name = "TIMEOUTS")
  protected TIMEOUTS_Config timeouts;
  // RowID is an attribute, so it is not listed in propOrder.
  @XmlAttribute(name = "RowID")
  protected Long rowID;

  /**
   * Gets the value of the usermanagement property.
   * 
   * @return possible object is {@link USERMANAGEMENT_Config }
   * 
   */
  public USERMANAGEMENT_Config getUSERMANAGEMENT() {
    return usermanagement;
  }

  /**
   * Sets the value of the usermanagement property.
   * 
   * @param value
   *            allowed object is {@link USERMANAGEMENT_Config }
   * 
   */
  public void setUSERMANAGEMENT(USERMANAGEMENT_Config value) {
    this.usermanagement = value;
  }

  /**
   * Gets the value of the fts_INDEX property.
   * 
   * @return possible object is {@link FTS_INDEX_Config }
   * 
   */
  public FTS_INDEX_Config getFTS_INDEX() {
    return fts_INDEX;
  }

  /**
   * Sets the value of the fts_INDEX property.
   * 
   * @param value
   *            allowed object is {@link FTS_INDEX_Config }
   * 
   */
  public void setFTS_INDEX(FTS_INDEX_Config value) {
    this.fts_INDEX = value;
  }

  /**
   * Gets the value of the custom_EXTENSIONS property.
   * 
   * @return possible object is {@link CUSTOM_EXTENSIONS_Config }
   * 
   */
  public CUSTOM_EXTENSIONS_Config getCUSTOM_EXTENSIONS() {
    return custom_EXTENSIONS;
  }

  /**
   * Sets the value of the custom_EXTENSIONS property.
   * 
   * @param value
   *            allowed object is {@link CUSTOM_EXTENSIONS_Config }
   * 
   */
  public void setCUSTOM_EXTENSIONS(CUSTOM_EXTENSIONS_Config value) {
    this.custom_EXTENSIONS = value;
  }

  /**
   * Gets the value of the projects property.
   * 
   * @return possible object is {@link PROJECTS_Config }
   * 
   */
  public PROJECTS_Config getPROJECTS() {
    return projects;
  }

  /**
   * Sets the value of the projects property.
   * 
   * @param value
   *            allowed object is {@link PROJECTS_Config }
   * 
   */
  public void setPROJECTS(PROJECTS_Config value) {
    this.projects = value;
  }

  /**
   * Gets the value of the state_RESOLVES property.
   * 
   * @return possible object is {@link STATE_RESOLVES_Config }
   * 
   */
  public STATE_RESOLVES_Config getSTATE_RESOLVES() {
    return state_RESOLVES;
  }

  /**
   * Sets the value of the state_RESOLVES property.
   * 
   * @param value
   *            allowed object is {@link STATE_RESOLVES_Config }
   * 
   */
  public void setSTATE_RESOLVES(STATE_RESOLVES_Config value) {
    this.state_RESOLVES = value;
  }

  /**
   * Gets the value of the limits property.
   * 
   * @return possible object is {@link LIMITS }
   * 
   */
  public LIMITS getLIMITS() {
    return limits;
  }

  /**
   * Sets the value of the limits property.
   * 
   * @param value
   *            allowed object is {@link LIMITS }
   * 
   */
  public void setLIMITS(LIMITS value) {
    this.limits = value;
  }

  /**
   * Gets the value of the object_CACHING property.
   * 
   * @return possible object is {@link OBJECT_CACHING_Config }
   * 
   */
  public OBJECT_CACHING_Config getOBJECT_CACHING() {
    return object_CACHING;
  }

  /**
   * Sets the value of the object_CACHING property.
   * 
   * @param value
   *            allowed object is {@link OBJECT_CACHING_Config }
   * 
   */
  public void setOBJECT_CACHING(OBJECT_CACHING_Config value) {
    this.object_CACHING = value;
  }

  /**
   * Gets the value of the application_INTEGRATION property.
   * 
   * @return possible object is {@link APPLICATION_INTEGRATION }
   * 
   */
  public APPLICATION_INTEGRATION getAPPLICATION_INTEGRATION() {
    return application_INTEGRATION;
  }

  /**
   * Sets the value of the application_INTEGRATION property.
   * 
   * @param value
   *            allowed object is {@link APPLICATION_INTEGRATION }
   * 
   */
  public void setAPPLICATION_INTEGRATION(APPLICATION_INTEGRATION value) {
    this.application_INTEGRATION = value;
  }

  /**
   * Gets the value of the localization property.
   * 
   * @return possible object is {@link LOCALIZATION_Config }
   * 
   */
  public LOCALIZATION_Config getLOCALIZATION() {
    return localization;
  }

  /**
   * Sets the value of the localization property.
   * 
   * @param value
   *            allowed object is {@link LOCALIZATION_Config }
   * 
   */
  public void setLOCALIZATION(LOCALIZATION_Config value) {
    this.localization = value;
  }

  /**
   * Gets the value of the http_PROXY property.
   * 
   * @return possible object is {@link HTTP_PROXY_Config }
   * 
   */
  public HTTP_PROXY_Config getHTTP_PROXY() {
    return http_PROXY;
  }

  /**
   * Sets the value of the http_PROXY property.
   * 
   * @param value
   *            allowed object is {@link HTTP_PROXY_Config }
   * 
   */
  public void setHTTP_PROXY(HTTP_PROXY_Config value) {
    this.http_PROXY = value;
  }

  /**
   * Gets the value of the log property.
   * 
   * @return possible object is {@link LOG_Config }
   * 
   */
  public LOG_Config getLOG() {
    return log;
  }

  /**
   * Sets the value of the log property.
   * 
   * @param value
   *            allowed object is {@link LOG_Config }
   * 
   */
  public void setLOG(LOG_Config value) {
    this.log = value;
  }

  /**
   * Gets the value of the security property.
   * 
   * @return possible object is {@link SECURITY_Config }
   * 
   */
  public SECURITY_Config getSECURITY() {
    return security;
  }

  /**
   * Sets the value of the security property.
   * 
   * @param value
   *            allowed object is {@link SECURITY_Config }
   * 
   */
  public void setSECURITY(SECURITY_Config value) {
    this.security = value;
  }

  /**
   * Gets the value of the timeouts property.
   * 
   * @return possible object is {@link TIMEOUTS_Config }
   * 
   */
  public TIMEOUTS_Config getTIMEOUTS() {
    return timeouts;
  }

  /**
   * Sets the value of the timeouts property.
   * 
   * @param value
   *            allowed object is {@link TIMEOUTS_Config }
   * 
   */
  public void setTIMEOUTS(TIMEOUTS_Config value) {
    this.timeouts = value;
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
