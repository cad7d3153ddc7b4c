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
 * <p>Java Klasse für anonymous complex type.
 *
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{}bundle_config_parameter">
 *       &lt;sequence>
 *         &lt;element ref="{}support_mail_subject" minOccurs="0"/>
 *         &lt;element ref="{}support_mail_body" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="support_mail_address" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="theme_tile_color" type="{http://www.w3.org/2001/XMLSchema}string" default="242,149,0" />
 *       &lt;attribute name="theme_tile_size" type="{}landing_page_tile_size_list" />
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
    "support_Mail_Subject",
    "support_Mail_Body"
})
@XmlRootElement(name = "LANDING_PAGE_FEEDBACK_TILE")
public class LANDING_PAGE_FEEDBACK_TILE_Config
    extends BundleConfigParameter
    implements Serializable
{

    // This serialVersionUID is shared with the other classes in this package. Changing it breaks
    // deserialization of instances that are already stored.
    private static final long serialVersionUID = 44442L;
    // Subject and body are optional elements, so their getters may return null. propOrder fixes
    // subject before body when marshalling.
    @XmlElement(name = "support_mail_subject")
    protected Support_Mail_Subject_Config support_Mail_Subject;
    @XmlElement(name = "support_mail_body")
    protected Support_Mail_Body_Config support_Mail_Body;
    // The schema requires this attribute, but JAXB does not enforce that without a schema
    // attached. The getter can still return null after unmarshalling a document that lacks it.
    @XmlAttribute(name = "support_mail_address", required = true)
    protected String support_Mail_Address;
    // The value is held as text. The default "242,149,0" shows the expected form: three
    // comma-separated components. Nothing here parses or range-checks the string.
    @XmlAttribute(name = "theme_tile_color")
    protected String theme_Tile_Color;
    // This attribute has no schema default, so the getter returns null when it is absent.
    @XmlAttribute(name = "theme_tile_size")
    protected Landing_Page_Tile_Size_List theme_Tile_Size;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Ruft den Wert der support_Mail_Subject-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Support_Mail_Subject_Config }
     *
     */
    public Support_Mail_Subject_Config getSupport_Mail_Subject() {
        return support_Mail_Subject;
    }

    /**
     * Legt den Wert der support_Mail_Subject-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Support_Mail_Subject_Config }
     *
     */
    public void setSupport_Mail_Subject(Support_Mail_Subject_Config value) {
        this.support_Mail_Subject = value;
    }

    /**
     * Ruft den Wert der support_Mail_Body-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Support_Mail_Body_Config }
     *
     */
    public Support_Mail_Body_Config getSupport_Mail_Body() {
        return support_Mail_Body;
    }

    /**
     * Legt den Wert der support_Mail_Body-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Support_Mail_Body_Config }
     *
     */
    public void setSupport_Mail_Body(Support_Mail_Body_Config value) {
        this.support_Mail_Body = value;
    }

    /**
     * Ruft den Wert der support_Mail_Address-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSupport_Mail_Address() {
        return support_Mail_Address;
    }

    /**
     * Legt den Wert der support_Mail_Address-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSupport_Mail_Address(String value) {
        this.support_Mail_Address = value;
    }

    /**
     * Ruft den Wert der theme_Tile_Color-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTheme_Tile_Color() {
        // When the attribute is absent, this returns the schema default "242,149,0". The raw field
        // stays null, so the attribute is still not written back on marshalling. Passing null to
        // the setter restores this default.
        if (theme_Tile_Color == null) {
            return "242,149,0";
        } else {
            return theme_Tile_Color;
        }
    }

    /**
     * Legt den Wert der theme_Tile_Color-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTheme_Tile_Color(String value) {
        this.theme_Tile_Color = value;
    }

    /**
     * Ruft den Wert der theme_Tile_Size-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Landing_Page_Tile_Size_List }
     *
     */
    public Landing_Page_Tile_Size_List getTheme_Tile_Size() {
        return theme_Tile_Size;
    }

    /**
     * Legt den Wert der theme_Tile_Size-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Landing_Page_Tile_Size_List }
     *
     */
    public void setTheme_Tile_Size(Landing_Page_Tile_Size_List value) {
        this.theme_Tile_Size = value;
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
