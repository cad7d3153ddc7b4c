/*
 * Holds the CUSTOM element: banner, customer, partner and customizing-page settings, all as XML
 * attributes on one element. Image names and URLs are strings, sizes are BigInteger and two flags
 * are Boolean, and a null value leaves its attribute out. Each setter just stores its value, JAXB
 * binds the fields directly, and the class extends AGui5Bean.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code CUSTOM} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "custom_client")
@XmlRootElement(name = "CUSTOM")
public class CUSTOM_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These BigInteger sizes take any integer, with no range or sign check.
	 */
	@XmlAttribute(name = "banner_height")
	protected BigInteger banner_Height;
	@XmlAttribute(name = "banner_image")
	protected String banner_Image;
	@XmlAttribute(name = "banner_width")
	protected BigInteger banner_Width;
	@XmlAttribute(name = "customer_image")
	protected String customer_Image;
	@XmlAttribute(name = "customer_name")
	protected String customer_Name;
	/**
	 * URLs are stored as given, and nothing here checks or encodes them.
	 */
	@XmlAttribute(name = "customer_url")
	protected String customer_Url;
	@XmlAttribute(name = "customerinfo_height")
	protected BigInteger customerinfo_Height;
	@XmlAttribute(name = "customerinfo_width")
	protected BigInteger customerinfo_Width;
	@XmlAttribute(name = "customizing_page_url")
	protected String customizing_Page_Url;
	/**
	 * A Boolean wrapper, so an absent attribute stays null rather than false.
	 */
	@XmlAttribute(name = "extended_banner_display")
	protected Boolean extended_Banner_Display;
	/**
	 * The attribute name is all lowercase, while the setter is spelled
	 * setHasPartnerOrCustomerInfo. XML binding follows the field, so the setter name has no effect
	 * on the attribute.
	 */
	@XmlAttribute(name = "haspartnerorcustomerinfo")
	protected Boolean haspartnerorcustomerinfo;
	@XmlAttribute(name = "partner_image")
	protected String partner_Image;
	@XmlAttribute(name = "partner_name")
	protected String partner_Name;
	@XmlAttribute(name = "partner_url")
	protected String partner_Url;
	/**
	 * Stored as one string attribute like the image fields, with no format check.
	 */
	@XmlAttribute(name = "skyscraper")
	protected String skyscraper;

	public void setBanner_Height(BigInteger value) {
		this.banner_Height = value;
	}

	public void setBanner_Image(String value) {
		this.banner_Image = value;
	}

	public void setBanner_Width(BigInteger value) {
		this.banner_Width = value;
	}

	public void setCustomer_Image(String value) {
		this.customer_Image = value;
	}

	public void setCustomer_Name(String value) {
		this.customer_Name = value;
	}

	public void setCustomer_Url(String value) {
		this.customer_Url = value;
	}

	public void setCustomerinfo_Height(BigInteger value) {
		this.customerinfo_Height = value;
	}

	public void setCustomerinfo_Width(BigInteger value) {
		this.customerinfo_Width = value;
	}

	public void setCustomizing_Page_Url(String value) {
		this.customizing_Page_Url = value;
	}

	public void setExtended_Banner_Display(Boolean value) {
		this.extended_Banner_Display = value;
	}

	public void setHasPartnerOrCustomerInfo(Boolean value) {
		this.haspartnerorcustomerinfo = value;
	}

	public void setPartner_Image(String value) {
		this.partner_Image = value;
	}

	public void setPartner_Name(String value) {
		this.partner_Name = value;
	}

	public void setPartner_Url(String value) {
		this.partner_Url = value;
	}

	public void setSkyscraper(String value) {
		this.skyscraper = value;
	}
}
