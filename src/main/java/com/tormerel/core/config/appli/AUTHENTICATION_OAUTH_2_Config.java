package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.config.EncryptedUmdbAdapter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Bound to the AUTHENTICATION_OAUTH_2 element; fields map directly to XML attributes, so renaming
 * a field does not change the XML name but the attribute name in the annotation does.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "AUTHENTICATION_OAUTH_2")
public class AUTHENTICATION_OAUTH_2_Config extends BundleConfigParameter implements Serializable {

		/**
		 * Shared with the other config classes in this package; changing it breaks deserialization
		 * of previously serialized instances.
		 */
		private static final long serialVersionUID = 44442L;
	
	/**
	 * The four URL and id attributes and pwd are required, so unmarshalling with schema validation
	 * rejects an element lacking any of them.
	 */
	@XmlAttribute(name = "oauth_token_service_url", required = true)
		protected String oauth_Token_Service_Url;
		    @XmlAttribute(name = "oauth_auth_service_url", required = true)
		    protected String oauth_Auth_Service_Url;
		    @XmlAttribute(name = "oauth_client_id", required = true)
		    protected String oauth_Client_Id;
		    /**
		     * The password is stored encrypted in the XML; EncryptedUmdbAdapter converts between
		     * the stored form and this field on read and write.
		     */
		    @XmlAttribute(name = "pwd", required = true)
		    @XmlJavaTypeAdapter(EncryptedUmdbAdapter.class)
		    protected String pwd;
		    @XmlAttribute(name = "oauth_redirect_uri", required = true)
		    protected String oauth_Redirect_Uri;
		    /**
		     * Optional; stays null when the attribute is absent.
		     */
		    @XmlAttribute(name = "RowID")
		    protected Long rowID;

		    /**
		     * Ruft den Wert der oauth_Token_Service_Url-Eigenschaft ab.
		     * 
		     * @return
		     *     possible object is
		     *     {@link String }
		     *     
		     */
		    public String getOauth_Token_Service_Url() {
		        return oauth_Token_Service_Url;
		    }

		    /**
		     * Legt den Wert der oauth_Token_Service_Url-Eigenschaft fest.
		     * 
		     * @param value
		     *     allowed object is
		     *     {@link String }
		     *     
		     */
		    public void setOauth_Token_Service_Url(String value) {
		        this.oauth_Token_Service_Url = value;
		    }

		    /**
		     * Ruft den Wert der oauth_Auth_Service_Url-Eigenschaft ab.
		     * 
		     * @return
		     *     possible object is
		     *     {@link String }
		     *     
		     */
		    public String getOauth_Auth_Service_Url() {
		        return oauth_Auth_Service_Url;
		    }

		    /**
		     * Legt den Wert der oauth_Auth_Service_Url-Eigenschaft fest.
		     * 
		     * @param value
		     *     allowed object is
		     *     {@link String }
		     *     
		     */
		    public void setOauth_Auth_Service_Url(String value) {
		        this.oauth_Auth_Service_Url = value;
		    }

		    /**
		     * Ruft den Wert der oauth_Client_Id-Eigenschaft ab.
		     * 
		     * @return
		     *     possible object is
		     *     {@link String }
		     *     
		     */
		    public String getOauth_Client_Id() {
		        return oauth_Client_Id;
		    }

		    /**
		     * Legt den Wert der oauth_Client_Id-Eigenschaft fest.
		     * 
		     * @param value
		     *     allowed object is
		     *     {@link String }
		     *     
		     */
		    public void setOauth_Client_Id(String value) {
		        this.oauth_Client_Id = value;
		    }

		    /**
		     * Ruft den Wert der pwd-Eigenschaft ab.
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
		     * Legt den Wert der pwd-Eigenschaft fest.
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
		     * Ruft den Wert der oauth_Redirect_Uri-Eigenschaft ab.
		     * 
		     * @return
		     *     possible object is
		     *     {@link String }
		     *     
		     */
		    public String getOauth_Redirect_Uri() {
		        return oauth_Redirect_Uri;
		    }

		    /**
		     * Legt den Wert der oauth_Redirect_Uri-Eigenschaft fest.
		     * 
		     * @param value
		     *     allowed object is
		     *     {@link String }
		     *     
		     */
		    public void setOauth_Redirect_Uri(String value) {
		        this.oauth_Redirect_Uri = value;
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
