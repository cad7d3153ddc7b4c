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
 *         &lt;element name="landing_page_footer_legal_notice_link" type="{}landing_page_footer_legal_notice_link"/>
 *         &lt;element name="landing_page_footer_legal_notice_title" type="{}landing_page_footer_legal_notice_title"/>
 *       &lt;/sequence>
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
    "landing_Page_Footer_Legal_Notice_Link",
    "landing_Page_Footer_Legal_Notice_Title"
})
@XmlRootElement(name = "LANDING_PAGE_FOOTER_LEGAL_NOTICE")
public class LANDING_PAGE_FOOTER_LEGAL_NOTICE_Config
    extends BundleConfigParameter
    implements Serializable
{

    // This serialVersionUID is shared with the other classes in this package. Changing it breaks
    // deserialization of instances that are already stored.
    private static final long serialVersionUID = 44442L;
    // Link and title are both required by the schema, in that order, as fixed by propOrder. JAXB
    // does not enforce required = true without schema validation, so either getter may still
    // return null.
    @XmlElement(name = "landing_page_footer_legal_notice_link", required = true)
    protected Landing_Page_Footer_Legal_Notice_Link_Config landing_Page_Footer_Legal_Notice_Link;
    @XmlElement(name = "landing_page_footer_legal_notice_title", required = true)
    protected Landing_Page_Footer_Legal_Notice_Title_Config landing_Page_Footer_Legal_Notice_Title;
    // RowID is optional, with no default. It is held as a Long although the schema type,
    // xs:integer, is unbounded.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Ruft den Wert der landing_Page_Footer_Legal_Notice_Link-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Landing_Page_Footer_Legal_Notice_Link_Config }
     *
     */
    public Landing_Page_Footer_Legal_Notice_Link_Config getLanding_Page_Footer_Legal_Notice_Link() {
        // This returns the field as is; it is null when the link element was absent from the
        // input.
        return landing_Page_Footer_Legal_Notice_Link;
    }

    /**
     * Legt den Wert der landing_Page_Footer_Legal_Notice_Link-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Landing_Page_Footer_Legal_Notice_Link_Config }
     *
     */
    public void setLanding_Page_Footer_Legal_Notice_Link(Landing_Page_Footer_Legal_Notice_Link_Config value) {
        this.landing_Page_Footer_Legal_Notice_Link = value;
    }

    /**
     * Ruft den Wert der landing_Page_Footer_Legal_Notice_Title-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Landing_Page_Footer_Legal_Notice_Title_Config }
     *
     */
    public Landing_Page_Footer_Legal_Notice_Title_Config getLanding_Page_Footer_Legal_Notice_Title() {
        // This returns the field as is; it is null when the title element was absent from the
        // input.
        return landing_Page_Footer_Legal_Notice_Title;
    }

    /**
     * Legt den Wert der landing_Page_Footer_Legal_Notice_Title-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Landing_Page_Footer_Legal_Notice_Title_Config }
     *
     */
    public void setLanding_Page_Footer_Legal_Notice_Title(Landing_Page_Footer_Legal_Notice_Title_Config value) {
        this.landing_Page_Footer_Legal_Notice_Title = value;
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
