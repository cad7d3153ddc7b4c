package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java Klasse für anonymous complex type.
 *
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{}bundle_config_parameter">
 *       &lt;sequence>
 *         &lt;element ref="{}LANDING_PAGE_FOOTER_LEGAL_NOTICE" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="landing_page_footer_copyright_info" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="landing_page_footer_phone" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="landing_page_footer_mail" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="font_color" type="{http://www.w3.org/2001/XMLSchema}string" default="0,0,0" />
 *       &lt;attribute name="font_size" type="{http://www.w3.org/2001/XMLSchema}integer" default="14" />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "landing_PAGE_FOOTER_LEGAL_NOTICE"
})
@XmlRootElement(name = "LANDING_PAGE_FOOTER")
public class LANDING_PAGE_FOOTER_Config
    extends BundleConfigParameter
    implements Serializable
{

    // This serialVersionUID is shared across the package. Changing it breaks deserialization of
    // instances that are already stored.
    private static final long serialVersionUID = 44442L;
    @XmlElement(name = "LANDING_PAGE_FOOTER_LEGAL_NOTICE")
    protected LANDING_PAGE_FOOTER_LEGAL_NOTICE_Config landing_PAGE_FOOTER_LEGAL_NOTICE;
    // The schema marks this attribute as required, but without schema validation an absent
    // attribute simply leaves the field null.
    @XmlAttribute(name = "landing_page_footer_copyright_info", required = true)
    protected String landing_Page_Footer_Copyright_Info;
    // Phone and mail are optional and have no defaults; their getters return null when the
    // attributes are absent.
    @XmlAttribute(name = "landing_page_footer_phone")
    protected String landing_Page_Footer_Phone;
    @XmlAttribute(name = "landing_page_footer_mail")
    protected String landing_Page_Footer_Mail;
    // The colour is kept as text in the same comma-separated form as the default "0,0,0". Its
    // format is not checked here.
    @XmlAttribute(name = "font_color")
    protected String font_Color;
    // xs:integer is unbounded, so the value is bound to BigInteger. Callers that convert it to int
    // should expect values outside the int range.
    @XmlAttribute(name = "font_size")
    protected BigInteger font_Size;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Ruft den Wert der landing_PAGE_FOOTER_LEGAL_NOTICE-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link LANDING_PAGE_FOOTER_LEGAL_NOTICE_Config }
     *
     */
    public LANDING_PAGE_FOOTER_LEGAL_NOTICE_Config getLANDING_PAGE_FOOTER_LEGAL_NOTICE() {
        return landing_PAGE_FOOTER_LEGAL_NOTICE;
    }

    /**
     * Legt den Wert der landing_PAGE_FOOTER_LEGAL_NOTICE-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link LANDING_PAGE_FOOTER_LEGAL_NOTICE_Config }
     *
     */
    public void setLANDING_PAGE_FOOTER_LEGAL_NOTICE(LANDING_PAGE_FOOTER_LEGAL_NOTICE_Config value) {
        this.landing_PAGE_FOOTER_LEGAL_NOTICE = value;
    }

    /**
     * Ruft den Wert der landing_Page_Footer_Copyright_Info-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getLanding_Page_Footer_Copyright_Info() {
        return landing_Page_Footer_Copyright_Info;
    }

    /**
     * Legt den Wert der landing_Page_Footer_Copyright_Info-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setLanding_Page_Footer_Copyright_Info(String value) {
        this.landing_Page_Footer_Copyright_Info = value;
    }

    /**
     * Ruft den Wert der landing_Page_Footer_Phone-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getLanding_Page_Footer_Phone() {
        return landing_Page_Footer_Phone;
    }

    /**
     * Legt den Wert der landing_Page_Footer_Phone-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setLanding_Page_Footer_Phone(String value) {
        this.landing_Page_Footer_Phone = value;
    }

    /**
     * Ruft den Wert der landing_Page_Footer_Mail-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getLanding_Page_Footer_Mail() {
        return landing_Page_Footer_Mail;
    }

    /**
     * Legt den Wert der landing_Page_Footer_Mail-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setLanding_Page_Footer_Mail(String value) {
        this.landing_Page_Footer_Mail = value;
    }

    /**
     * Ruft den Wert der font_Color-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFont_Color() {
        // When the attribute is absent, this returns the schema default "0,0,0" while the field
        // stays null. Setting null restores the default.
        if (font_Color == null) {
            return "0,0,0";
        } else {
            return font_Color;
        }
    }

    /**
     * Legt den Wert der font_Color-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFont_Color(String value) {
        this.font_Color = value;
    }

    /**
     * Ruft den Wert der font_Size-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getFont_Size() {
        // When the attribute is absent, this returns the schema default 14. Each call builds a new
        // BigInteger; because BigInteger is immutable, the result compares equal with equals() but
        // not with ==.
        if (font_Size == null) {
            return new BigInteger("14");
        } else {
            return font_Size;
        }
    }

    /**
     * Legt den Wert der font_Size-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setFont_Size(BigInteger value) {
        // Passing null restores the default, so getFont_Size() returns 14.
        this.font_Size = value;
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
