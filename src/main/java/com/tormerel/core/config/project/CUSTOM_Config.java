package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access applies here, so the getter defaults below are not stored and are not written when
 * marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "customername",
    "partnername"
})
@XmlRootElement(name = "CUSTOM")
public class CUSTOM_Config extends ProjectConfigParameter implements Serializable {

	private static final long serialVersionUID = 44441L;

	// With no @XmlElement, the child element names come from the field names "customername" and
	// "partnername", in the propOrder sequence.
	protected Customername_Config customername;
    protected Partnername_Config partnername;
    // The size attributes are BigInteger because JAXB maps schema integer types that way. A null
    // field means the attribute was absent.
    @XmlAttribute(name = "customerinfo_height")
    protected BigInteger customerinfo_Height;
    @XmlAttribute(name = "customerinfo_width")
    protected BigInteger customerinfo_Width;
    @XmlAttribute(name = "customizing_page_url")
    protected String customizing_Page_Url;
    @XmlAttribute(name = "customerlogo")
    protected String customerlogo;
    @XmlAttribute(name = "customerurl")
    protected String customerurl;
    @XmlAttribute(name = "partnerlogo")
    protected String partnerlogo;
    @XmlAttribute(name = "partnerurl")
    protected String partnerurl;
    @XmlAttribute(name = "background")
    protected String background;
    @XmlAttribute(name = "banner_image")
    protected String banner_Image;
    @XmlAttribute(name = "banner_width")
    protected BigInteger banner_Width;
    @XmlAttribute(name = "banner_height")
    protected BigInteger banner_Height;
    @XmlAttribute(name = "extended_banner_display")
    protected Boolean extended_Banner_Display;
    @XmlAttribute(name = "customer_banner_url")
    protected String customer_Banner_Url;
    // Parsed through the enum's @XmlEnumValue strings. Text that matches no constant does not
    // become one of them.
    @XmlAttribute(name = "customer_banner_type")
    protected Customer_Banner_Type_List customer_Banner_Type;
    @XmlAttribute(name = "style")
    protected String style;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the customername property.
     * 
     * @return
     *     possible object is
     *     {@link Customername_Config }
     *     
     */
    public Customername_Config getCustomername() {
        return customername;
    }

    /**
     * Sets the value of the customername property.
     * 
     * @param value
     *     allowed object is
     *     {@link Customername_Config }
     *     
     */
    public void setCustomername(Customername_Config value) {
        this.customername = value;
    }

    /**
     * Gets the value of the partnername property.
     * 
     * @return
     *     possible object is
     *     {@link Partnername_Config }
     *     
     */
    public Partnername_Config getPartnername() {
        return partnername;
    }

    /**
     * Sets the value of the partnername property.
     * 
     * @param value
     *     allowed object is
     *     {@link Partnername_Config }
     *     
     */
    public void setPartnername(Partnername_Config value) {
        this.partnername = value;
    }

    /**
     * Gets the value of the customerinfo_Height property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getCustomerinfo_Height() {
        // An absent attribute reads as 135, but the field stays null, so marshalling still omits
        // the attribute.
        if (customerinfo_Height == null) {
            return new BigInteger("135");
        } else {
            return customerinfo_Height;
        }
    }

    /**
     * Sets the value of the customerinfo_Height property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setCustomerinfo_Height(BigInteger value) {
        this.customerinfo_Height = value;
    }

    /**
     * Gets the value of the customerinfo_Width property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getCustomerinfo_Width() {
        // An absent attribute reads as 300. The default is returned only and never stored.
        if (customerinfo_Width == null) {
            return new BigInteger("300");
        } else {
            return customerinfo_Width;
        }
    }

    /**
     * Sets the value of the customerinfo_Width property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setCustomerinfo_Width(BigInteger value) {
        this.customerinfo_Width = value;
    }

    /**
     * Gets the value of the customizing_Page_Url property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCustomizing_Page_Url() {
        return customizing_Page_Url;
    }

    /**
     * Sets the value of the customizing_Page_Url property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCustomizing_Page_Url(String value) {
        this.customizing_Page_Url = value;
    }

    /**
     * Gets the value of the customerlogo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCustomerlogo() {
        return customerlogo;
    }

    /**
     * Sets the value of the customerlogo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCustomerlogo(String value) {
        this.customerlogo = value;
    }

    /**
     * Gets the value of the customerurl property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCustomerurl() {
        return customerurl;
    }

    /**
     * Sets the value of the customerurl property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCustomerurl(String value) {
        this.customerurl = value;
    }

    /**
     * Gets the value of the partnerlogo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPartnerlogo() {
        return partnerlogo;
    }

    /**
     * Sets the value of the partnerlogo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPartnerlogo(String value) {
        this.partnerlogo = value;
    }

    /**
     * Gets the value of the partnerurl property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPartnerurl() {
        return partnerurl;
    }

    /**
     * Sets the value of the partnerurl property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPartnerurl(String value) {
        this.partnerurl = value;
    }

    /**
     * Gets the value of the background property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBackground() {
        return background;
    }

    /**
     * Sets the value of the background property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBackground(String value) {
        this.background = value;
    }

    /**
     * Gets the value of the banner_Image property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBanner_Image() {
        return banner_Image;
    }

    /**
     * Sets the value of the banner_Image property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBanner_Image(String value) {
        this.banner_Image = value;
    }

    /**
     * Gets the value of the banner_Width property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getBanner_Width() {
        // An absent attribute reads as 280 and is not written back to the field.
        if (banner_Width == null) {
            return new BigInteger("280");
        } else {
            return banner_Width;
        }
    }

    /**
     * Sets the value of the banner_Width property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setBanner_Width(BigInteger value) {
        this.banner_Width = value;
    }

    /**
     * Gets the value of the banner_Height property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getBanner_Height() {
        // An absent attribute reads as 35, matching the small banner height defaults.
        if (banner_Height == null) {
            return new BigInteger("35");
        } else {
            return banner_Height;
        }
    }

    /**
     * Sets the value of the banner_Height property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setBanner_Height(BigInteger value) {
        this.banner_Height = value;
    }

    /**
     * Gets the value of the extended_Banner_Display property.
     * 
     */
    public boolean isExtended_Banner_Display() {
        // Unboxes to a primitive. A missing attribute reads as false instead of throwing on a null
        // Boolean.
        if (extended_Banner_Display == null) {
            return false;
        } else {
            return extended_Banner_Display;
        }
    }

    /**
     * Sets the value of the extended_Banner_Display property.
     * 
     */
    public void setExtended_Banner_Display(Boolean value) {
        this.extended_Banner_Display = value;
    }

    /**
     * Gets the value of the customer_Banner_Url property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCustomer_Banner_Url() {
        return customer_Banner_Url;
    }

    /**
     * Sets the value of the customer_Banner_Url property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCustomer_Banner_Url(String value) {
        this.customer_Banner_Url = value;
    }

    /**
     * Gets the value of the customer_Banner_Type property.
     * 
     * @return
     *     possible object is
     *     {@link Customer_Banner_Type_List }
     *     
     */
    public Customer_Banner_Type_List getCustomer_Banner_Type() {
        // When the attribute is absent, the type falls back to "Top left vertical". The field
        // itself is left null.
        if (customer_Banner_Type == null) {
            return Customer_Banner_Type_List.TOP___LEFT___VERTICAL;
        } else {
            return customer_Banner_Type;
        }
    }

    /**
     * Sets the value of the customer_Banner_Type property.
     * 
     * @param value
     *     allowed object is
     *     {@link Customer_Banner_Type_List }
     *     
     */
    public void setCustomer_Banner_Type(Customer_Banner_Type_List value) {
        this.customer_Banner_Type = value;
    }

    /**
     * Gets the value of the style property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStyle() {
        return style;
    }

    /**
     * Sets the value of the style property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStyle(String value) {
        this.style = value;
    }
    
    public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}
