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
 * This class includes the security options.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "truststore_JAVA",
    "truststore_WEBOFFICE",
    "anti_AUTOMATION",
    "untrusted_SITES",
    "registered_OAUTH_CLIENTS",
    "csp_DIRECTIVES",
    "mutual_TLS"
})
@XmlRootElement(name = "SECURITY")
public class SECURITY_Config
    extends BundleConfigParameter
    implements Serializable {

    // Changing this value makes previously serialized SECURITY instances unreadable.
    private final static long serialVersionUID = 44442L;
    // Child elements are marshalled in the propOrder sequence declared on the class, so a new
    // element must also be added there or JAXB rejects the class.
    @XmlElement(name = "TRUSTSTORE_JAVA")
    protected TRUSTSTORE_JAVA_Config truststore_JAVA;
    @XmlElement(name = "TRUSTSTORE_WEBOFFICE")
    protected TRUSTSTORE_WEBOFFICE_Config truststore_WEBOFFICE;
    @XmlElement(name = "ANTI_AUTOMATION")
    protected ANTI_AUTOMATION_Config anti_AUTOMATION;
    @XmlElement(name = "UNTRUSTED_SITES")
    protected UNTRUSTED_SITES_Config untrusted_SITES;
    @XmlElement(name = "REGISTERED_OAUTH_CLIENTS")
    protected REGISTERED_OAUTH_CLIENTS_Config registered_OAUTH_CLIENTS;
    @XmlElement(name = "CSP_DIRECTIVES")
    protected CSP_DIRECTIVES_Config csp_DIRECTIVES;
    @XmlElement(name = "MUTUAL_TLS")
    protected MUTUAL_TLS_Config mutual_TLS;
    // The Boolean attributes stay null when absent, so "not configured" is kept apart from an
    // explicit false and is written back unchanged on marshal.
    @XmlAttribute(name = "check_session_spoofing")
    protected Boolean check_Session_Spoofing;
    @XmlAttribute(name = "spoofing_whitelist")
    protected String spoofing_Whitelist;
    @XmlAttribute(name = "param_xss_whitelist")
    protected String param_Xss_Whitelist;
    @XmlAttribute(name = "check_open_redirects")
    protected Boolean check_Open_Redirects;
    @XmlAttribute(name = "param_redirect_url_whitelist")
    protected String param_Redirect_Url_Whitelist;
    @XmlAttribute(name = "login_by_xmlhttprequest")
    protected Boolean login_By_Xmlhttprequest;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * The trust store for JAVA.
     *
     * @return
     *     The Truststore JAVA configuration, can be null
     */
    public TRUSTSTORE_JAVA_Config getTRUSTSTORE_JAVA() {
        return truststore_JAVA;
    }

    /**
     * Sets the value of the truststore_JAVA property.
     *
     *  @param value
     *     allowed object is {@link TRUSTSTORE_JAVA_Config }
     */
    public void setTRUSTSTORE_JAVA(TRUSTSTORE_JAVA_Config value) {
        this.truststore_JAVA = value;
    }

    /**
     * The trust store for WebOffice.
     *
     * @return
     *     the Truststore WEBOFFICE configuration, can be null
     */
    public TRUSTSTORE_WEBOFFICE_Config getTRUSTSTORE_WEBOFFICE() {
        return truststore_WEBOFFICE;
    }

    /**
     *  Sets the value of the truststore_WEBOFFICE property.
     *
     * @param value
     *     allowed object is {@link TRUSTSTORE_WEBOFFICE_Config }
     */
    public void setTRUSTSTORE_WEBOFFICE(TRUSTSTORE_WEBOFFICE_Config value) {
        this.truststore_WEBOFFICE = value;
    }

    /**
     * Anti Automation.
     *
     * @return
     *     the anti automation configuration, can be null
     */
    public ANTI_AUTOMATION_Config getANTI_AUTOMATION() {
        return anti_AUTOMATION;
    }

    /**
     *  Sets the value of the anti_AUTOMATION property.
     *
     * @param value
     *     allowed object is {@link ANTI_AUTOMATION_Config }
     */
    public void setANTI_AUTOMATION(ANTI_AUTOMATION_Config value) {
        this.anti_AUTOMATION = value;
    }

    /**
     * Untrusted sites.
     *
     * @return
     *     the untrusted sites configuration, can be null
     */
    public UNTRUSTED_SITES_Config getUNTRUSTED_SITES() {
        return untrusted_SITES;
    }

    /**
     * Sets the value of the untrusted_SITES property.
     *
     * @param value
     *     allowed object is {@link UNTRUSTED_SITES_Config }
     */
    public void setUNTRUSTED_SITES(UNTRUSTED_SITES_Config value) {
        this.untrusted_SITES = value;
    }

    /**
     * Registered OAuth clients.
     *
     * @return
     *     Registered oauth client ids
     */
    public REGISTERED_OAUTH_CLIENTS_Config getREGISTERED_OAUTH_CLIENTS() {
        return registered_OAUTH_CLIENTS;
    }

    /**
     * Sets the value of the registered_OAUTH_CLIENTS property.
     *
     * @param value
     *     allowed object is {@link REGISTERED_OAUTH_CLIENTS_Config }
     */
    public void setREGISTERED_OAUTH_CLIENTS(REGISTERED_OAUTH_CLIENTS_Config value) {
        this.registered_OAUTH_CLIENTS = value;
    }

    /**
     * Content Security Policy.
     *
     * @return
     *     The content security policy directives for different types of resources for HTML pages
     */
    public CSP_DIRECTIVES_Config getCSP_DIRECTIVES() {
        return csp_DIRECTIVES;
    }

    /**
     *  Sets the value of the csp_DIRECTIVES property.
     *
     * @param value
     *     allowed object is {@link CSP_DIRECTIVES_Config }
     */
    public void setCSP_DIRECTIVES(CSP_DIRECTIVES_Config value) {
        this.csp_DIRECTIVES = value;
    }

    /**
     * Mutual TLS.
     *
     * @return
     *     The mutual TLS configuration, can be null
     */
    public MUTUAL_TLS_Config getMUTUAL_TLS() {
        return mutual_TLS;
    }

    /**
     *  Sets the value of the mutual_TLS property.
     *
     * @param value
     *     allowed object is {@link MUTUAL_TLS_Config }
     */
    public void setMUTUAL_TLS(MUTUAL_TLS_Config value) {
        this.mutual_TLS = value;
    }

    /**
     * Prevents the session spoofing. Request targets in the spoofing whitelist are not checked for session spoofing.
     *
     * @return boolean (false by default)
     */
    public boolean isCheck_Session_Spoofing() {
        // A missing attribute disables the check; only an explicit true turns it on.
        if (check_Session_Spoofing == null) {
            return false;
        } else {
            return check_Session_Spoofing;
        }
    }

    /**
     * Sets the value of the check_Session_Spoofing property.
     *
     * @param value
     *     allowed object is {@link Boolean }
     */
    public void setCheck_Session_Spoofing(Boolean value) {
        this.check_Session_Spoofing = value;
    }

    /**
     * Whitelist for request targets exempted from the session spoofing check. Should be configured separated by semicolon.
     *
     * @return possible object is {@link String }
     */
    public String getSpoofing_Whitelist() {
        // Unlike the XSS whitelist, there is no default here, so callers must handle null.
        return spoofing_Whitelist;
    }

    /**
     * Sets the value of the spoofing_Whitelist property.
     *
     * @param value
     *     allowed object is {@link String }
     */
    public void setSpoofing_Whitelist(String value) {
        this.spoofing_Whitelist = value;
    }

    /**
     * Whitelist contains parameter keys for xss protection. Parameter keys should be configured separated by semicolon.
     *
     * @return possible object is {@link String }
     */
    public String getParam_Xss_Whitelist() {
        // A null attribute falls back to four built-in keys, but an explicitly configured empty
        // string is returned as is and replaces the defaults entirely.
        if (param_Xss_Whitelist == null) {
            // Semicolon-separated, matching the format the whitelist setting expects.
            return "keyvalue;editvalues;editkeyvalue;auth";
        } else {
            return param_Xss_Whitelist;
        }
    }

    /**
     * Sets the value of the param_Xss_Whitelist property.
     *
     * @param value
     *     allowed object is {@link String }
     */
    public void setParam_Xss_Whitelist(String value) {
        this.param_Xss_Whitelist = value;
    }

    /**
     * Security web application security vulnerability 'Open Redirects'. Activate it for validation on each application request.
     *
     * @return boolean (false by default)
     */
    public boolean isCheck_Open_Redirects() {
        // Open-redirect validation stays off unless the attribute is explicitly true.
        if (check_Open_Redirects == null) {
            return false;
        } else {
            return check_Open_Redirects;
        }
    }

    /**
     * Sets the value of the check_Open_Redirects property.
     *
     * @param value
     *     allowed object is {@link Boolean }
     */
    public void setCheck_Open_Redirects(Boolean value) {
        this.check_Open_Redirects = value;
    }

    /**
     * Whitelist contains parameter keys and urls for redirecting. Parameter keys and urls should be configured separated by semicolon.
     *
     * @return possible object is {@link String }
     */
    public String getParam_Redirect_Url_Whitelist() {
        // May return null when the attribute is absent; no default list is applied.
        return param_Redirect_Url_Whitelist;
    }

    /**
     * Sets the value of the param_Redirect_Url_Whitelist property.
     *
     * @param value
     *     allowed object is {@link String }
     */
    public void setParam_Redirect_Url_Whitelist(String value) {
        this.param_Redirect_Url_Whitelist = value;
    }

    /**
     * This flag controls if an appropriate error code is send to the client in case of XMLHttpRequests which did not work. Standard behavior is false.
     *
     * @return boolean
     */
    public boolean isLogin_By_Xmlhttprequest() {
        // A missing attribute is treated as false, the documented standard behavior.
        if (login_By_Xmlhttprequest == null) {
            return false;
        } else {
            return login_By_Xmlhttprequest;
        }
    }

    /**
     * Sets the value of the login_By_Xmlhttprequest property.
     *
     * @param value
     *     allowed object is {@link Boolean }
     */
    public void setLogin_By_Xmlhttprequest(Boolean value) {
        this.login_By_Xmlhttprequest = value;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }

}
