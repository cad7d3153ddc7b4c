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
 * propOrder must list every element field by its Java field name, in the order the elements appear
 * in the XML; adding an element field without listing it here makes the JAXB context fail to
 * build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "project_INITIALIZATION", "synadmin_USER", "batchadmin_USER", "publishers", "oauth_AUTHENTICATIONS",
	"requestguard_KEYS", "image_BLENDING", "ogc_PARAMETER_WHITELIST", "ogc_DTD_URL_WHITELIST", "data_SHARES", "cleanup" })
@XmlRootElement(name = "WEBGIS")
public class WEBGIS_Config extends BundleConfigParameter implements Serializable {
	private static final long serialVersionUID = 44442L;

	// nillable allows an explicit xsi:nil element, which unmarshals to null just like a missing
	// element.
	@XmlElement(name = "PROJECT_INITIALIZATION", nillable = true)
	protected PROJECT_INITIALIZATION project_INITIALIZATION;
	@XmlElement(name = "SYNADMIN_USER")
	protected SYNADMIN_USER_Config synadmin_USER;
	@XmlElement(name = "BATCHADMIN_USER")
	protected BATCHADMIN_USER_Config batchadmin_USER;
	@XmlElement(name = "PUBLISHERS")
	protected PUBLISHERS_Config publishers;
	@XmlElement(name = "OAUTH_AUTHENTICATIONS")
	protected OAUTH_AUTHENTICATIONS_Config oauth_AUTHENTICATIONS;
	@XmlElement(name = "REQUESTGUARD_KEYS")
	protected REQUESTGUARD_KEYS_Config requestguard_KEYS;
	// Also nillable; callers must treat null as absent, since the getter performs no defaulting.
	@XmlElement(name = "IMAGE_BLENDING", nillable = true)
	protected IMAGE_BLENDING image_BLENDING;
	@XmlElement(name = "OGC_PARAMETER_WHITELIST")
	protected OGC_PARAMETER_WHITELIST_Config ogc_PARAMETER_WHITELIST;
    @XmlElement(name = "OGC_DTD_URL_WHITELIST")
    protected OGC_DTD_URL_WHITELIST_Config ogc_DTD_URL_WHITELIST;
	@XmlElement(name = "DATA_SHARES")
	protected DATA_SHARES_Config data_SHARES;
	@XmlElement(name = "CLEANUP")
	protected CLEANUP_Config cleanup;
	// Attributes are not part of propOrder; output_url is optional and may be null.
	@XmlAttribute(name = "output_url")
	protected String output_Url;
	// Kept as a Boolean so that an absent attribute remains distinguishable from an explicit false
	// when marshalling back.
	@XmlAttribute(name = "use_multilang_legend")
	protected Boolean use_Multilang_Legend;
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Ruft den Wert der project_INITIALIZATION-Eigenschaft ab.
	 * 
	 * @return possible object is {@link PROJECT_INITIALIZATION }
	 * 
	 */
	public PROJECT_INITIALIZATION getPROJECT_INITIALIZATION() {
		return project_INITIALIZATION;
	}

	/**
	 * Legt den Wert der project_INITIALIZATION-Eigenschaft fest.
	 * 
	 * @param value allowed object is {@link PROJECT_INITIALIZATION }
	 * 
	 */
	public void setPROJECT_INITIALIZATION(final PROJECT_INITIALIZATION value) {
		this.project_INITIALIZATION = value;
	}

	/**
	 * Ruft den Wert der synadmin_USER-Eigenschaft ab.
	 * 
	 * @return possible object is {@link SYNADMIN_USER_Config }
	 * 
	 */
	public SYNADMIN_USER_Config getSYNADMIN_USER() {
		return synadmin_USER;
	}

	/**
	 * Legt den Wert der synadmin_USER-Eigenschaft fest.
	 * 
	 * @param value allowed object is {@link SYNADMIN_USER_Config }
	 * 
	 */
	public void setSYNADMIN_USER(final SYNADMIN_USER_Config value) {
		this.synadmin_USER = value;
	}

	/**
	 * Ruft den Wert der batchadmin_USER-Eigenschaft ab.
	 * 
	 * @return possible object is {@link BATCHADMIN_USER_Config }
	 * 
	 */
	public BATCHADMIN_USER_Config getBATCHADMIN_USER() {
		return batchadmin_USER;
	}

	/**
	 * Legt den Wert der batchadmin_USER-Eigenschaft fest.
	 * 
	 * @param value allowed object is {@link BATCHADMIN_USER_Config }
	 * 
	 */
	public void setBATCHADMIN_USER(final BATCHADMIN_USER_Config value) {
		this.batchadmin_USER = value;
	}

	/**
	 * Ruft den Wert der publishers-Eigenschaft ab.
	 * 
	 * @return possible object is {@link PUBLISHERS_Config }
	 * 
	 */
	public PUBLISHERS_Config getPUBLISHERS() {
		return publishers;
	}

	/**
	 * Legt den Wert der publishers-Eigenschaft fest.
	 * 
	 * @param value allowed object is {@link PUBLISHERS_Config }
	 * 
	 */
	public void setPUBLISHERS(final PUBLISHERS_Config value) {
		this.publishers = value;
	}

	/**
	 * Ruft den Wert der oauth_AUTHENTICATIONS-Eigenschaft ab.
	 * 
	 * @return possible object is {@link OAUTH_AUTHENTICATIONS_Config }
	 * 
	 */
	public OAUTH_AUTHENTICATIONS_Config getOAUTH_AUTHENTICATIONS() {
		return oauth_AUTHENTICATIONS;
	}

	/**
	 * Legt den Wert der oauth_AUTHENTICATIONS-Eigenschaft fest.
	 * 
	 * @param value allowed object is {@link OAUTH_AUTHENTICATIONS_Config }
	 * 
	 */
	public void setOAUTH_AUTHENTICATIONS(final OAUTH_AUTHENTICATIONS_Config value) {
		this.oauth_AUTHENTICATIONS = value;
	}

	/**
	 * Ruft den Wert der requestguard_KEYS-Eigenschaft ab.
	 * 
	 * @return possible object is {@link REQUESTGUARD_KEYS_Config }
	 * 
	 */
	public REQUESTGUARD_KEYS_Config getREQUESTGUARD_KEYS() {
		return requestguard_KEYS;
	}

	/**
	 * Legt den Wert der requestguard_KEYS-Eigenschaft fest.
	 * 
	 * @param value allowed object is {@link REQUESTGUARD_KEYS_Config }
	 * 
	 */
	public void setREQUESTGUARD_KEYS(final REQUESTGUARD_KEYS_Config value) {
		this.requestguard_KEYS = value;
	}

	/**
	 * Ruft den Wert der image_BLENDING-Eigenschaft ab.
	 * 
	 * @return possible object is {@link IMAGE_BLENDING }
	 * 
	 */
	public IMAGE_BLENDING getIMAGE_BLENDING() {
		return image_BLENDING;
	}

	/**
	 * Legt den Wert der image_BLENDING-Eigenschaft fest.
	 * 
	 * @param value allowed object is {@link IMAGE_BLENDING }
	 * 
	 */
	public void setIMAGE_BLENDING(final IMAGE_BLENDING value) {
		this.image_BLENDING = value;
	}

	/**
	 * Ruft den Wert der ogc_PARAMETER_WHITELIST-Eigenschaft ab.
	 * 
	 * @return possible object is {@link OGC_PARAMETER_WHITELIST_Config }
	 * 
	 */
	public OGC_PARAMETER_WHITELIST_Config getOGC_PARAMETER_WHITELIST() {
		return ogc_PARAMETER_WHITELIST;
	}

	/**
	 * Legt den Wert der ogc_PARAMETER_WHITELIST-Eigenschaft fest.
	 * 
	 * @param value allowed object is {@link OGC_PARAMETER_WHITELIST_Config }
	 * 
	 */
	public void setOGC_PARAMETER_WHITELIST(final OGC_PARAMETER_WHITELIST_Config value) {
		this.ogc_PARAMETER_WHITELIST = value;
	}
	
    /**
     * Ruft den Wert der ogc_DTD_URL_WHITELIST-Eigenschaft ab.
     * 
     * @return possible object is {@link OGC_DTD_URL_WHITELIST_Config }
     * 
     */
    public OGC_DTD_URL_WHITELIST_Config getOGC_DTD_URL_WHITELIST() {
        return ogc_DTD_URL_WHITELIST;
    }

    /**
     * Legt den Wert der ogc_DTD_URL_WHITELIST-Eigenschaft fest.
     * 
     * @param value allowed object is {@link OGC_DTD_URL_WHITELIST_Config }
     * 
     */
    public void setOGC_DTD_URL_WHITELIST(final OGC_DTD_URL_WHITELIST_Config value) {
        this.ogc_DTD_URL_WHITELIST = value;
    }

	/**
	 * Ruft den Wert der data_SHARES-Eigenschaft ab.
	 * 
	 * @return possible object is {@link DATA_SHARES_Config }
	 * 
	 */
	public DATA_SHARES_Config getDATA_SHARES() {
		return data_SHARES;
	}

	/**
	 * Legt den Wert der data_SHARES-Eigenschaft fest.
	 * 
	 * @param value allowed object is {@link DATA_SHARES_Config }
	 * 
	 */
	public void setDATA_SHARES(final DATA_SHARES_Config value) {
		this.data_SHARES = value;
	}

	/**
	 * Ruft den Wert der cleanup-Eigenschaft ab.
	 * 
	 * @return possible object is {@link CLEANUP_Config }
	 * 
	 */
	public CLEANUP_Config getCLEANUP() {
		return cleanup;
	}

	/**
	 * Legt den Wert der cleanup-Eigenschaft fest.
	 * 
	 * @param value allowed object is {@link CLEANUP_Config }
	 * 
	 */
	public void setCLEANUP(final CLEANUP_Config value) {
		this.cleanup = value;
	}

	/**
	 * Ruft den Wert der output_Url-Eigenschaft ab.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOutput_Url() {
		return output_Url;
	}

	/**
	 * Legt den Wert der output_Url-Eigenschaft fest.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setOutput_Url(final String value) {
		this.output_Url = value;
	}

	/**
	 * Ruft den Wert der use_Multilang_Legend-Eigenschaft ab.
	 * 
	 * @return the value, or false if it is not set
	 * 
	 */
	public boolean isUse_Multilang_Legend() {
	    // A missing attribute reads as false, so callers never unbox a null.
	    if (use_Multilang_Legend == null) {
	        return false;
	    }
		return use_Multilang_Legend;
	}

	/**
	 * Legt den Wert der use_Multilang_Legend-Eigenschaft fest.
	 * 
	 * @param value allowed object is {@link Boolean }
	 * 
	 */
	public void setUse_Multilang_Legend(final Boolean value) {
		this.use_Multilang_Legend = value;
	}

	/**
	 * Ruft den Wert der rowID-Eigenschaft ab.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * Legt den Wert der rowID-Eigenschaft fest.
	 * 
	 * @param value allowed object is {@link Long }
	 * 
	 */
	public void setRowID(final Long value) {
		this.rowID = value;
	}

}
