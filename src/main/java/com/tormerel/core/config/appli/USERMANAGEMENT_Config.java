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
 * Fields are bound directly by JAXB, so the accessors below are not called while reading XML; any
 * default an accessor applies to a missing value lives only in that getter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"authentication_OAUTH_2", "authentication_PVP", "authentication_DIGEST",
        "authentication_BASIC", "authentication_HTTP", "authentication_SSO", "authentication_NTLM",
        "authentication_JNDI_LDAP", "authentication_UM", "urm_CONNECT_READ", "dbconnect_READ", "dbconnect_WRITE",
        "editing", "usermanagement_CACHING", "usermanagement_RIGHTS_AGGREGATION_RULES", "usermanagement_LOGIN"})
@XmlRootElement(name = "USERMANAGEMENT")
public class USERMANAGEMENT_Config extends BundleConfigParameter implements Serializable {

    // All configuration classes in this package share the same serialVersionUID, so serialized
    // forms stay compatible only while field layouts stay compatible.
    private static final long serialVersionUID = 44442L;

    // Every child element is optional; a missing element leaves its field null and its getter
    // returns null with no default.
    @XmlElement(name = "AUTHENTICATION_OAUTH_2")
    protected AUTHENTICATION_OAUTH_2_Config authentication_OAUTH_2;
    @XmlElement(name = "AUTHENTICATION_PVP")
    protected AUTHENTICATION_PVP_Config authentication_PVP;
    @XmlElement(name = "AUTHENTICATION_DIGEST")
    protected AUTHENTICATION_DIGEST_Config authentication_DIGEST;
    @XmlElement(name = "AUTHENTICATION_BASIC")
    protected AUTHENTICATION_BASIC_Config authentication_BASIC;
    @XmlElement(name = "AUTHENTICATION_HTTP")
    protected AUTHENTICATION_HTTP_Config authentication_HTTP;
    @XmlElement(name = "AUTHENTICATION_SSO")
    protected AUTHENTICATION_SSO_Config authentication_SSO;
    @XmlElement(name = "AUTHENTICATION_NTLM")
    protected AUTHENTICATION_NTLM_Config authentication_NTLM;
    @XmlElement(name = "AUTHENTICATION_JNDI_LDAP")
    protected AUTHENTICATION_JNDI_LDAP_Config authentication_JNDI_LDAP;
    @XmlElement(name = "AUTHENTICATION_UM")
    protected AUTHENTICATION_UM_Config authentication_UM;
    @XmlElement(name = "URM_CONNECT_READ")
    protected URM_CONNECT_READ_Config urm_CONNECT_READ;
    // Unlike its siblings, the read connection is typed as Dbconnect rather than a
    // DBCONNECT_READ-specific config class.
    @XmlElement(name = "DBCONNECT_READ")
    protected Dbconnect dbconnect_READ;
    @XmlElement(name = "DBCONNECT_WRITE")
    protected DBCONNECT_WRITE_Config dbconnect_WRITE;
    @XmlElement(name = "EDITING")
    protected EDITING_Config editing;
    @XmlElement(name = "USERMANAGEMENT_CACHING")
    protected USERMANAGEMENT_CACHING_Config usermanagement_CACHING;
    @XmlElement(name = "USERMANAGEMENT_RIGHTS_AGGREGATION_RULES")
    protected USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_Config usermanagement_RIGHTS_AGGREGATION_RULES;
    @XmlElement(name = "USERMANAGEMENT_LOGIN")
    protected USERMANAGEMENT_LOGIN_Config usermanagement_LOGIN;
    // Attributes are held as wrapper types so that an absent attribute stays null, is left out of
    // the XML on write, and lets the getters supply a default.
    @XmlAttribute(name = "use")
    protected Boolean use;
    @XmlAttribute(name = "username_display")
    protected Username_Display_List username_Display;
    @XmlAttribute(name = "display_role_description")
    protected Boolean display_Role_Description;
    @XmlAttribute(name = "use_role_aggregation")
    protected Boolean use_Role_Aggregation;
    @XmlAttribute(name = "user_expire_warning")
    protected Boolean user_Expire_Warning;
    @XmlAttribute(name = "user_expiration_days")
    protected Integer user_Expiration_Days;
    @XmlAttribute(name = "email_address")
    protected String email_Address;
    // The RowID attribute is spelled with capitals in XML, unlike the other lower-case attribute
    // names.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the authentication_OAUTH_2 property.
     * 
     * @return
     *     possible object is
     *     {@link AUTHENTICATION_OAUTH_2_Config }
     *     
     */
    public AUTHENTICATION_OAUTH_2_Config getAUTHENTICATION_OAUTH_2() {
        return authentication_OAUTH_2;
    }

    /**
     * Sets the value of the authentication_OAUTH_2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link AUTHENTICATION_OAUTH_2_Config }
     *     
     */
    public void setAUTHENTICATION_OAUTH_2(AUTHENTICATION_OAUTH_2_Config value) {
        this.authentication_OAUTH_2 = value;
    }

    /**
     * Gets the value of the authentication_PVP property.
     * 
     * @return
     *     possible object is
     *     {@link AUTHENTICATION_PVP_Config }
     *     
     */
    public AUTHENTICATION_PVP_Config getAUTHENTICATION_PVP() {
        return authentication_PVP;
    }

    /**
     * Sets the value of the authentication_PVP property.
     * 
     * @param value
     *     allowed object is
     *     {@link AUTHENTICATION_PVP_Config }
     *     
     */
    public void setAUTHENTICATION_PVP(AUTHENTICATION_PVP_Config value) {
        this.authentication_PVP = value;
    }

    /**
     * Gets the value of the authentication_DIGEST property.
     * 
     * @return
     *     possible object is
     *     {@link AUTHENTICATION_DIGEST_Config }
     *     
     */
    public AUTHENTICATION_DIGEST_Config getAUTHENTICATION_DIGEST() {
        return authentication_DIGEST;
    }

    /**
     * Sets the value of the authentication_DIGEST property.
     * 
     * @param value
     *     allowed object is
     *     {@link AUTHENTICATION_DIGEST_Config }
     *     
     */
    public void setAUTHENTICATION_DIGEST(AUTHENTICATION_DIGEST_Config value) {
        this.authentication_DIGEST = value;
    }

    /**
     * Gets the value of the authentication_BASIC property.
     * 
     * @return
     *     possible object is
     *     {@link AUTHENTICATION_BASIC_Config }
     *     
     */
    public AUTHENTICATION_BASIC_Config getAUTHENTICATION_BASIC() {
        return authentication_BASIC;
    }

    /**
     * Sets the value of the authentication_BASIC property.
     * 
     * @param value
     *     allowed object is
     *     {@link AUTHENTICATION_BASIC_Config }
     *     
     */
    public void setAUTHENTICATION_BASIC(AUTHENTICATION_BASIC_Config value) {
        this.authentication_BASIC = value;
    }

    /**
     * Gets the value of the authentication_HTTP property.
     * 
     * @return
     *     possible object is
     *     {@link AUTHENTICATION_HTTP_Config }
     *     
     */
    public AUTHENTICATION_HTTP_Config getAUTHENTICATION_HTTP() {
        return authentication_HTTP;
    }

    /**
     * Sets the value of the authentication_HTTP property.
     * 
     * @param value
     *     allowed object is
     *     {@link AUTHENTICATION_HTTP_Config }
     *     
     */
    public void setAUTHENTICATION_HTTP(AUTHENTICATION_HTTP_Config value) {
        this.authentication_HTTP = value;
    }

    /**
     * Gets the value of the authentication_SSO property.
     * 
     * @return
     *     possible object is
     *     {@link AUTHENTICATION_SSO_Config }
     *     
     */
    public AUTHENTICATION_SSO_Config getAUTHENTICATION_SSO() {
        return authentication_SSO;
    }

    /**
     * Sets the value of the authentication_SSO property.
     * 
     * @param value
     *     allowed object is
     *     {@link AUTHENTICATION_SSO_Config }
     *     
     */
    public void setAUTHENTICATION_SSO(AUTHENTICATION_SSO_Config value) {
        this.authentication_SSO = value;
    }

    /**
     * Gets the value of the authentication_NTLM property.
     * 
     * @return
     *     possible object is
     *     {@link AUTHENTICATION_NTLM_Config }
     *     
     */
    public AUTHENTICATION_NTLM_Config getAUTHENTICATION_NTLM() {
        return authentication_NTLM;
    }

    /**
     * Sets the value of the authentication_NTLM property.
     * 
     * @param value
     *     allowed object is
     *     {@link AUTHENTICATION_NTLM_Config }
     *     
     */
    public void setAUTHENTICATION_NTLM(AUTHENTICATION_NTLM_Config value) {
        this.authentication_NTLM = value;
    }

    /**
     * Gets the value of the authentication_JNDI_LDAP property.
     * 
     * @return
     *     possible object is
     *     {@link AUTHENTICATION_JNDI_LDAP_Config }
     *     
     */
    public AUTHENTICATION_JNDI_LDAP_Config getAUTHENTICATION_JNDI_LDAP() {
        return authentication_JNDI_LDAP;
    }

    /**
     * Sets the value of the authentication_JNDI_LDAP property.
     * 
     * @param value
     *     allowed object is
     *     {@link AUTHENTICATION_JNDI_LDAP_Config }
     *     
     */
    public void setAUTHENTICATION_JNDI_LDAP(AUTHENTICATION_JNDI_LDAP_Config value) {
        this.authentication_JNDI_LDAP = value;
    }

    /**
     * Gets the value of the authentication_UM property.
     * 
     * @return
     *     possible object is
     *     {@link AUTHENTICATION_UM_Config }
     *     
     */
    public AUTHENTICATION_UM_Config getAUTHENTICATION_UM() {
        return authentication_UM;
    }

    /**
     * Sets the value of the authentication_UM property.
     * 
     * @param value
     *     allowed object is
     *     {@link AUTHENTICATION_UM_Config }
     *     
     */
    public void setAUTHENTICATION_UM(AUTHENTICATION_UM_Config value) {
        this.authentication_UM = value;
    }

    /**
     * Gets the value of the URM_CONNECT_READ property.
     * 
     * @return
     *     possible object is
     *     {@link URM_CONNECT_READ_Config }
     *     
     */
    public URM_CONNECT_READ_Config getURM_CONNECT_READ() {
        return urm_CONNECT_READ;
    }

    /**
     * Sets the value of the URM_CONNECT_READ property.
     * 
     * @param value
     *     allowed object is
     *     {@link URM_CONNECT_READ_Config }
     *     
     */
    public void setURM_CONNECT_READ(URM_CONNECT_READ_Config value) {
        this.urm_CONNECT_READ = value;
    }

    /**
     * Gets the value of the DBCONNECT_READ property.
     * 
     * @return
     *     possible object is
     *     {@link Dbconnect }
     *     
     */
    public Dbconnect getDBCONNECT_READ() {
        return dbconnect_READ;
    }

    /**
     * Sets the value of the DBCONNECT_READ property.
     * 
     * @param value
     *     allowed object is
     *     {@link Dbconnect }
     *     
     */
    public void setDBCONNECT_READ(Dbconnect value) {
        this.dbconnect_READ = value;
    }

    /**
     * Gets the value of the DBCONNECT_WRITE property.
     * 
     * @return
     *     possible object is
     *     {@link DBCONNECT_WRITE_Config }
     *     
     */
    public DBCONNECT_WRITE_Config getDBCONNECT_WRITE() {
        return dbconnect_WRITE;
    }

    /**
     * Sets the value of the DBCONNECT_WRITE property.
     * 
     * @param value
     *     allowed object is
     *     {@link DBCONNECT_WRITE_Config }
     *     
     */
    public void setDBCONNECT_WRITE(DBCONNECT_WRITE_Config value) {
        this.dbconnect_WRITE = value;
    }

    /**
     * Gets the value of the EDITING property.
     * 
     * @return
     *     possible object is
     *     {@link EDITING_Config }
     *     
     */
    public EDITING_Config getEDITING() {
        return editing;
    }

    /**
     * Sets the value of the EDITING property.
     * 
     * @param value
     *     allowed object is
     *     {@link EDITING_Config }
     *     
     */
    public void setEDITING(EDITING_Config value) {
        this.editing = value;
    }

    /**
     * Gets the value of the USERMANAGEMENT_CACHING property.
     * 
     * @return
     *     possible object is
     *     {@link USERMANAGEMENT_CACHING_Config }
     *     
     */
    public USERMANAGEMENT_CACHING_Config getUSERMANAGEMENT_CACHING() {
        return usermanagement_CACHING;
    }

    /**
     * Sets the value of the USERMANAGEMENT_CACHING property.
     * 
     * @param value
     *     allowed object is
     *     {@link USERMANAGEMENT_CACHING_Config }
     *     
     */
    public void setUSERMANAGEMENT_CACHING(USERMANAGEMENT_CACHING_Config value) {
        this.usermanagement_CACHING = value;
    }

    /**
     * Gets the value of the USERMANAGEMENT_RIGHTS_AGGREGATION_RULES property.
     * 
     * @return
     *     possible object is
     *     {@link USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_Config }
     *     
     */
    public USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_Config getUSERMANAGEMENT_RIGHTS_AGGREGATION_RULES() {
        return usermanagement_RIGHTS_AGGREGATION_RULES;
    }

    /**
     * Sets the value of the USERMANAGEMENT_RIGHTS_AGGREGATION_RULES property.
     * 
     * @param value
     *     allowed object is
     *     {@link USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_Config }
     *     
     */
    public void setUSERMANAGEMENT_RIGHTS_AGGREGATION_RULES(
            USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_Config value) {
        this.usermanagement_RIGHTS_AGGREGATION_RULES = value;
    }

    /**
     * Gets the value of the USERMANAGEMENT_LOGIN property.
     * 
     * @return
     *     possible object is
     *     {@link USERMANAGEMENT_LOGIN_Config }
     *     
     */
    public USERMANAGEMENT_LOGIN_Config getUSERMANAGEMENT_LOGIN() {
        return usermanagement_LOGIN;
    }

    /**
     * Sets the value of the USERMANAGEMENT_LOGIN property.
     * 
     * @param value
     *     allowed object is
     *     {@link USERMANAGEMENT_LOGIN_Config }
     *     
     */
    public void setUSERMANAGEMENT_LOGIN(USERMANAGEMENT_LOGIN_Config value) {
        this.usermanagement_LOGIN = value;
    }

    /**
     * Gets the value of the use property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isUse() {
        if (use == null) {
            return true;
        } else {
            return use;
        }
    }

    /**
     * Sets the value of the use property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUse(Boolean value) {
        this.use = value;
    }

    /**
     * Gets the value of the username_Display property.
     * 
     * @return
     *     possible object is
     *     {@link Username_Display_List }
     *     
     */
    public Username_Display_List getUsername_Display() {
        if (username_Display == null) {
            return Username_Display_List.USERNAME____LOGIN__;
        } else {
            return username_Display;
        }
    }

    /**
     * Sets the value of the username_Display property.
     * 
     * @param value
     *     allowed object is
     *     {@link Username_Display_List }
     *     
     */
    public void setUsername_Display(Username_Display_List value) {
        this.username_Display = value;
    }

    /**
     * Gets the value of the display_Role_Description property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isDisplay_Role_Description() {
        if (display_Role_Description == null) {
            return false;
        } else {
            return display_Role_Description;
        }
    }

    /**
     * Sets the value of the display_Role_Description property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDisplay_Role_Description(Boolean value) {
        this.display_Role_Description = value;
    }

    /**
     * Gets the value of the use_Role_Aggregation property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isUse_Role_Aggregation() {
        if (use_Role_Aggregation == null) {
            return true;
        } else {
            return use_Role_Aggregation;
        }
    }

    /**
     * Sets the value of the use_Role_Aggregation property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUse_Role_Aggregation(Boolean value) {
        this.use_Role_Aggregation = value;
    }

    /**
     * Gets the value of the user_Expire_Warning property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isUser_Expire_Warning() {
        if (user_Expire_Warning == null) {
            return true;
        } else {
            return user_Expire_Warning;
        }
    }

    /**
     * Sets the value of the user_Expire_Warning property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUser_Expire_Warning(Boolean value) {
        this.user_Expire_Warning = value;
    }

    /**
     * Gets the value of the user_Expiration_Days property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public int getUser_Expiration_Days() {
        if (user_Expiration_Days == null) {
            return 14;
        } else {
            return user_Expiration_Days;
        }
    }

    /**
     * Sets the value of the user_Expiration_Days property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setUser_Expiration_Days(Integer value) {
        this.user_Expiration_Days = value;
    }

    /**
     * Gets the value of the email_Address property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEmail_Address() {
        return email_Address;
    }

    /**
     * Sets the value of the email_Address property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEmail_Address(String value) {
        this.email_Address = value;
    }

    /**
     * Gets the value of the rowID property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }
    

}
