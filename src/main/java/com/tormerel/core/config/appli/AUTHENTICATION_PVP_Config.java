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
 * propOrder fixes the order of the two child elements on marshalling; it must list every element
 * field by its Java name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "restrictions_GENERIC",
    "portal_SESSION_HEADERS"
})
@XmlRootElement(name = "AUTHENTICATION_PVP")
public class AUTHENTICATION_PVP_Config extends BundleConfigParameter implements Serializable {

		
		
		private static final long serialVersionUID = 44442L;
		
	
	
		@XmlElement(name = "RESTRICTIONS_GENERIC")
	    protected RESTRICTIONS_GENERIC_Config restrictions_GENERIC;
	    @XmlElement(name = "PORTAL_SESSION_HEADERS")
	    protected PORTAL_SESSION_HEADERS_Config portal_SESSION_HEADERS;
	    // The header-name attributes below are optional; their getters substitute a fixed default
	    // when the attribute is absent.
	    @XmlAttribute(name = "userid_attr")
	    protected String userid_Attr;
	    @XmlAttribute(name = "roles_attr")
	    protected String roles_Attr;
	    @XmlAttribute(name = "userid_associated_attr")
	    protected String userid_Associated_Attr;
	    @XmlAttribute(name = "userpwd_associated_attr")
	    protected String userpwd_Associated_Attr;
	    @XmlAttribute(name = "primarykey_attr")
	    protected String primarykey_Attr;
	    @XmlAttribute(name = "portal_url")
	    protected String portal_Url;
	    @XmlAttribute(name = "portal_url_logout")
	    protected String portal_Url_Logout;
	    // Boolean wrappers keep "absent" distinct from false in the XML; the is-getters map absent
	    // to false.
	    @XmlAttribute(name = "use_only_roles")
	    protected Boolean use_Only_Roles;
	    @XmlAttribute(name = "anonymous_login")
	    protected String anonymous_Login;
	    @XmlAttribute(name = "use_umdb_groups_too")
	    protected Boolean use_Umdb_Groups_Too;
	    @XmlAttribute(name = "use_as_fallback_authentication_um")
	    protected Boolean use_As_Fallback_Authentication_Um;
	    @XmlAttribute(name = "RowID")
	    protected Long rowID;

	    /**
	     * Ruft den Wert der restrictions_GENERIC-Eigenschaft ab.
	     * 
	     * @return
	     *     possible object is
	     *     {@link RESTRICTIONS_GENERIC_Config }
	     *     
	     */
	    public RESTRICTIONS_GENERIC_Config getRESTRICTIONS_GENERIC() {
	        return restrictions_GENERIC;
	    }

	    /**
	     * Legt den Wert der restrictions_GENERIC-Eigenschaft fest.
	     * 
	     * @param value
	     *     allowed object is
	     *     {@link RESTRICTIONS_GENERIC_Config }
	     *     
	     */
	    public void setRESTRICTIONS_GENERIC(RESTRICTIONS_GENERIC_Config value) {
	        this.restrictions_GENERIC = value;
	    }

	    /**
	     * Ruft den Wert der portal_SESSION_HEADERS-Eigenschaft ab.
	     * 
	     * @return
	     *     possible object is
	     *     {@link PORTAL_SESSION_HEADERS_Config }
	     *     
	     */
	    public PORTAL_SESSION_HEADERS_Config getPORTAL_SESSION_HEADERS() {
	        return portal_SESSION_HEADERS;
	    }

	    /**
	     * Legt den Wert der portal_SESSION_HEADERS-Eigenschaft fest.
	     * 
	     * @param value
	     *     allowed object is
	     *     {@link PORTAL_SESSION_HEADERS_Config }
	     *     
	     */
	    public void setPORTAL_SESSION_HEADERS(PORTAL_SESSION_HEADERS_Config value) {
	        this.portal_SESSION_HEADERS = value;
	    }

	    /**
	     * Ruft den Wert der userid_Attr-Eigenschaft ab.
	     * 
	     * @return
	     *     possible object is
	     *     {@link String }
	     *     
	     */
	    public String getUserid_Attr() {
	    	if (this.userid_Attr == null) {
				return "X-AUTHENTICATE-UserId";
			}
	        return userid_Attr;
	    }

	    /**
	     * Legt den Wert der userid_Attr-Eigenschaft fest.
	     * 
	     * @param value
	     *     allowed object is
	     *     {@link String }
	     *     
	     */
	    public void setUserid_Attr(String value) {
	        this.userid_Attr = value;
	    }

	    /**
	     * Ruft den Wert der roles_Attr-Eigenschaft ab.
	     * 
	     * @return
	     *     possible object is
	     *     {@link String }
	     *     
	     */
	    public String getRoles_Attr() {
	    	if (this.roles_Attr == null) {
				return "X-AUTHORIZE-roles";
			}
	        return roles_Attr;
	    }

	    /**
	     * Legt den Wert der roles_Attr-Eigenschaft fest.
	     * 
	     * @param value
	     *     allowed object is
	     *     {@link String }
	     *     
	     */
	    public void setRoles_Attr(String value) {
	        this.roles_Attr = value;
	    }

	    /**
	     * Ruft den Wert der userid_Associated_Attr-Eigenschaft ab.
	     * 
	     * @return
	     *     possible object is
	     *     {@link String }
	     *     
	     */
	    public String getUserid_Associated_Attr() {
	    	if (this.userid_Associated_Attr == null) {
				return "X-AUTHENTICATE-ex-UserId-associated";
			}
	        return userid_Associated_Attr;
	    }

	    /**
	     * Legt den Wert der userid_Associated_Attr-Eigenschaft fest.
	     * 
	     * @param value
	     *     allowed object is
	     *     {@link String }
	     *     
	     */
	    public void setUserid_Associated_Attr(String value) {
	        this.userid_Associated_Attr = value;
	    }

	    /**
	     * Ruft den Wert der userpwd_Associated_Attr-Eigenschaft ab.
	     * 
	     * @return
	     *     possible object is
	     *     {@link String }
	     *     
	     */
	    public String getUserpwd_Associated_Attr() {
	    	if (this.userpwd_Associated_Attr == null) {
				return "X-AUTHENTICATE-ex-Pwd-associated";
			}
	        return userpwd_Associated_Attr;
	    }

	    /**
	     * Legt den Wert der userpwd_Associated_Attr-Eigenschaft fest.
	     * 
	     * @param value
	     *     allowed object is
	     *     {@link String }
	     *     
	     */
	    public void setUserpwd_Associated_Attr(String value) {
	        this.userpwd_Associated_Attr = value;
	    }

	    /**
	     * Ruft den Wert der primarykey_Attr-Eigenschaft ab.
	     * 
	     * @return
	     *     possible object is
	     *     {@link String }
	     *     
	     */
	    public String getPrimarykey_Attr() {
	        return primarykey_Attr;
	    }

	    /**
	     * Legt den Wert der primarykey_Attr-Eigenschaft fest.
	     * 
	     * @param value
	     *     allowed object is
	     *     {@link String }
	     *     
	     */
	    public void setPrimarykey_Attr(String value) {
	        this.primarykey_Attr = value;
	    }

	    /**
	     * Ruft den Wert der portal_Url-Eigenschaft ab.
	     * 
	     * @return
	     *     possible object is
	     *     {@link String }
	     *     
	     */
	    public String getPortal_Url() {
	        return portal_Url;
	    }

	    /**
	     * Legt den Wert der portal_Url-Eigenschaft fest.
	     * 
	     * @param value
	     *     allowed object is
	     *     {@link String }
	     *     
	     */
	    public void setPortal_Url(String value) {
	        this.portal_Url = value;
	    }

	    /**
	     * Ruft den Wert der portal_Url_Logout-Eigenschaft ab.
	     * 
	     * @return
	     *     possible object is
	     *     {@link String }
	     *     
	     */
	    public String getPortal_Url_Logout() {
	        return portal_Url_Logout;
	    }

	    /**
	     * Legt den Wert der portal_Url_Logout-Eigenschaft fest.
	     * 
	     * @param value
	     *     allowed object is
	     *     {@link String }
	     *     
	     */
	    public void setPortal_Url_Logout(String value) {
	        this.portal_Url_Logout = value;
	    }

	    /**
	     * Ruft den Wert der use_Only_Roles-Eigenschaft ab.
	     * 
	     * @return
	     *     possible object is
	     *     {@link Boolean }
	     *     
	     */
	    public boolean isUse_Only_Roles() {
	    	if (this.use_Only_Roles == null) {
				return false;
			}
	        return use_Only_Roles;
	    }

	    /**
	     * Legt den Wert der use_Only_Roles-Eigenschaft fest.
	     * 
	     * @param value
	     *     allowed object is
	     *     {@link Boolean }
	     *     
	     */
	    public void setUse_Only_Roles(Boolean value) {
	        this.use_Only_Roles = value;
	    }

	    /**
	     * Ruft den Wert der anonymous_Login-Eigenschaft ab.
	     * 
	     * @return
	     *     possible object is
	     *     {@link String }
	     *     
	     */
	    public String getAnonymous_Login() {
	        return anonymous_Login;
	    }

	    /**
	     * Legt den Wert der anonymous_Login-Eigenschaft fest.
	     * 
	     * @param value
	     *     allowed object is
	     *     {@link String }
	     *     
	     */
	    public void setAnonymous_Login(String value) {
	        this.anonymous_Login = value;
	    }

	    /**
	     * Ruft den Wert der use_Umdb_Groups_Too-Eigenschaft ab.
	     * 
	     * @return
	     *     possible object is
	     *     {@link Boolean }
	     *     
	     */
	    public boolean isUse_Umdb_Groups_Too() {
	    	if (this.use_Umdb_Groups_Too == null) {
				return false;
			}
	        return use_Umdb_Groups_Too;
	    }

	    /**
	     * Legt den Wert der use_Umdb_Groups_Too-Eigenschaft fest.
	     * 
	     * @param value
	     *     allowed object is
	     *     {@link Boolean }
	     *     
	     */
	    public void setUse_Umdb_Groups_Too(Boolean value) {
	        this.use_Umdb_Groups_Too = value;
	    }

	    /**
	     * Ruft den Wert der use_As_Fallback_Authentication_Um-Eigenschaft ab.
	     * 
	     * @return
	     *     possible object is
	     *     {@link Boolean }
	     *     
	     */
	    public boolean isUse_As_Fallback_Authentication_Um() {
	    	if (this.use_As_Fallback_Authentication_Um == null) {
				return false;
			}
	        return use_As_Fallback_Authentication_Um;
	    }

	    /**
	     * Legt den Wert der use_As_Fallback_Authentication_Um-Eigenschaft fest.
	     * 
	     * @param value
	     *     allowed object is
	     *     {@link Boolean }
	     *     
	     */
	    public void setUse_As_Fallback_Authentication_Um(Boolean value) {
	        this.use_As_Fallback_Authentication_Um = value;
	    }

	    /**
	     * Ruft den Wert der rowID-Eigenschaft ab.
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
	     * Legt den Wert der rowID-Eigenschaft fest.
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
