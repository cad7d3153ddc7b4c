package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.config.EncryptedUmdbAdapter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Only LDAP_USER_PROPERTIES is a child element; every other setting is an attribute. Each boolean
 * getter turns a missing attribute into false.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "ldap_USER_PROPERTIES"
})
@XmlRootElement(name = "JNDI_LDAP")
public class JNDI_LDAP_Config
    extends BundleConfigParameter
    implements Serializable
{

    private final static long serialVersion = 44442L;
    // Optional element; its getter can return null.
    @XmlElement(name = "LDAP_USER_PROPERTIES")
    protected LDAP_USER_PROPERTIES_Config ldap_USER_PROPERTIES;
    // The connection URL is kept as plain text and is not validated here.
    @XmlAttribute(name = "ldap_connection_url")
    protected String ldap_Connection_Url;
    // When unset, isUse_Secure_Connection reports false.
    @XmlAttribute(name = "use_secure_connection")
    protected Boolean use_Secure_Connection;
    @XmlAttribute(name = "ldap_userbase")
    protected String ldap_Userbase;
    @XmlAttribute(name = "user_field")
    protected String user_Field;
    @XmlAttribute(name = "display_name_field")
    protected String display_Name_Field;
    // When unset, the getter reports false, so referrals are not ignored.
    @XmlAttribute(name = "ldap_userbase_ignore_refls")
    protected Boolean ldap_Userbase_Ignore_Refls;
    @XmlAttribute(name = "ldap_rolebase")
    protected String ldap_Rolebase;
    @XmlAttribute(name = "user_in_role_field")
    protected String user_In_Role_Field;
    @XmlAttribute(name = "role_field")
    protected String role_Field;
    // Same rule as the userbase flag: null reads as false.
    @XmlAttribute(name = "ldap_rolebase_ignore_refls")
    protected Boolean ldap_Rolebase_Ignore_Refls;
    // When unset, ancestor search is off.
    @XmlAttribute(name = "ldap_rolebase_search_ancestors")
    protected Boolean ldap_Rolebase_Search_Ancestors;
    @XmlAttribute(name = "username")
    protected String username;
    // Passes through EncryptedUmdbAdapter, which differs from the adapter HTTP_PROXY uses for its
    // pwd.
    @XmlAttribute(name = "pwd")
    @XmlJavaTypeAdapter(EncryptedUmdbAdapter.class)
    protected String pwd;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the lDAP_USER_PROPERTIES property.
     * 
     * @return
     *     possible object is
     *     {@link LDAP_USER_PROPERTIES_Config }
     *     
     */
    public LDAP_USER_PROPERTIES_Config getLDAP_USER_PROPERTIES() {
        return ldap_USER_PROPERTIES;
    }

    /**
     * Sets the value of the lDAP_USER_PROPERTIES property.
     * 
     * @param value
     *     allowed object is
     *     {@link LDAP_USER_PROPERTIES_Config }
     *     
     */
    public void setLDAP_USER_PROPERTIES(LDAP_USER_PROPERTIES_Config value) {
        this.ldap_USER_PROPERTIES = value;
    }

    /**
     * Gets the value of the ldap_Connection_Url property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLdap_Connection_Url() {
        return ldap_Connection_Url;
    }

    /**
     * Sets the value of the ldap_Connection_Url property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLdap_Connection_Url(String value) {
        this.ldap_Connection_Url = value;
    }

    /**
     * Gets the value of the use_Secure_Connection property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isUse_Secure_Connection() {
        // Null is treated as false, so an absent attribute and an explicit false cannot be told
        // apart through this getter.
        if (use_Secure_Connection == null) {
            return false;
        } else {
            return use_Secure_Connection;
        }
    }

    /**
     * Sets the value of the use_Secure_Connection property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUse_Secure_Connection(Boolean value) {
        this.use_Secure_Connection = value;
    }

    /**
     * Gets the value of the ldap_Userbase property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLdap_Userbase() {
        return ldap_Userbase;
    }

    /**
     * Sets the value of the ldap_Userbase property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLdap_Userbase(String value) {
        this.ldap_Userbase = value;
    }

    /**
     * Gets the value of the user_Field property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUser_Field() {
        return user_Field;
    }

    /**
     * Sets the value of the user_Field property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUser_Field(String value) {
        this.user_Field = value;
    }

    /**
     * Gets the value of the display_Name_Field property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisplay_Name_Field() {
        return display_Name_Field;
    }

    /**
     * Sets the value of the display_Name_Field property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplay_Name_Field(String value) {
        this.display_Name_Field = value;
    }

    /**
     * Gets the value of the ldap_Userbase_Ignore_Refls property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isLdap_Userbase_Ignore_Refls() {
        if (ldap_Userbase_Ignore_Refls == null) {
            return false;
        } else {
            return ldap_Userbase_Ignore_Refls;
        }
    }

    /**
     * Sets the value of the ldap_Userbase_Ignore_Refls property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setLdap_Userbase_Ignore_Refls(Boolean value) {
        this.ldap_Userbase_Ignore_Refls = value;
    }

    /**
     * Gets the value of the ldap_Rolebase property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLdap_Rolebase() {
        return ldap_Rolebase;
    }

    /**
     * Sets the value of the ldap_Rolebase property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLdap_Rolebase(String value) {
        this.ldap_Rolebase = value;
    }

    /**
     * Gets the value of the user_In_Role_Field property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUser_In_Role_Field() {
        return user_In_Role_Field;
    }

    /**
     * Sets the value of the user_In_Role_Field property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUser_In_Role_Field(String value) {
        this.user_In_Role_Field = value;
    }

    /**
     * Gets the value of the role_Field property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRole_Field() {
        return role_Field;
    }

    /**
     * Sets the value of the role_Field property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRole_Field(String value) {
        this.role_Field = value;
    }

    /**
     * Gets the value of the ldap_Rolebase_Ignore_Refls property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isLdap_Rolebase_Ignore_Refls() {
        if (ldap_Rolebase_Ignore_Refls == null) {
            return false;
        } else {
            return ldap_Rolebase_Ignore_Refls;
        }
    }

    /**
     * Sets the value of the ldap_Rolebase_Ignore_Refls property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setLdap_Rolebase_Ignore_Refls(Boolean value) {
        this.ldap_Rolebase_Ignore_Refls = value;
    }

    /**
     * Gets the value of the ldap_Rolebase_Search_Ancestors property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isLdap_Rolebase_Search_Ancestors() {
        if (ldap_Rolebase_Search_Ancestors == null) {
            return false;
        } else {
            return ldap_Rolebase_Search_Ancestors;
        }
    }

    /**
     * Sets the value of the ldap_Rolebase_Search_Ancestors property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setLdap_Rolebase_Search_Ancestors(Boolean value) {
        this.ldap_Rolebase_Search_Ancestors = value;
    }

    /**
     * Gets the value of the username property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUsername() {
        return username;
    }

    /**
     * Sets the value of the username property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUsername(String value) {
        this.username = value;
    }

    /**
     * Gets the value of the pwd property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPwd() {
        return pwd;
    }

    /**
     * Sets the value of the pwd property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPwd(String value) {
        this.pwd = value;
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
