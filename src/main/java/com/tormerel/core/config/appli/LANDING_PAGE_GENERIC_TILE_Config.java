package com.tormerel.core.config.appli;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java Klasse für landing_page_generic_tile_type complex type.
 *
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 *
 * <pre>
 * &lt;complexType name="landing_page_generic_tile_type">
 *   &lt;complexContent>
 *     &lt;extension base="{}landing_page_tile_type">
 *       &lt;sequence>
 *         &lt;element ref="{}landing_page_generic_tile_site_url" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="um_acc_flag_id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="call_method" type="{}call_method_type_list" />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "landing_page_generic_tile_type", propOrder = {
    "landing_Page_Generic_Tile_Site_Url"
})
@XmlRootElement(name = "LANDING_PAGE_GENERIC_TILE")
public class LANDING_PAGE_GENERIC_TILE_Config
    extends Landing_Page_Tile_Type
    implements Serializable
{

    // This serialVersionUID is shared with the other classes in this package. Changing it breaks
    // deserialization of instances that are already stored.
    private static final long serialVersionUID = 44442L;
    // This class extends Landing_Page_Tile_Type, not BundleConfigParameter. Its XML type is named
    // (landing_page_generic_tile_type), so the XmlType name must match the schema type. The site
    // URL element is optional, and the getter returns null when it is absent.
    @XmlElement(name = "landing_page_generic_tile_site_url")
    protected Landing_Page_Generic_Tile_Site_Url_Config landing_Page_Generic_Tile_Site_Url;
    // name is required by the schema but is not checked on unmarshalling without validation, so
    // getName() may return null.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // This attribute is optional with no default; the getter returns the raw value or null.
    @XmlAttribute(name = "um_acc_flag_id")
    protected String um_Acc_Flag_Id;
    // When the call_method attribute is absent, the field stays null and getCall_Method() supplies
    // the default.
    @XmlAttribute(name = "call_method")
    protected Call_Method_Type_List call_Method;
    // Like the other RowID fields, this is a Long even though the schema type, xs:integer, is
    // unbounded.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Ruft den Wert der landing_Page_Generic_Tile_Site_Url-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Landing_Page_Generic_Tile_Site_Url_Config }
     *
     */
    public Landing_Page_Generic_Tile_Site_Url_Config getLanding_Page_Generic_Tile_Site_Url() {
        return landing_Page_Generic_Tile_Site_Url;
    }

    /**
     * Legt den Wert der landing_Page_Generic_Tile_Site_Url-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Landing_Page_Generic_Tile_Site_Url_Config }
     *
     */
    public void setLanding_Page_Generic_Tile_Site_Url(Landing_Page_Generic_Tile_Site_Url_Config value) {
        this.landing_Page_Generic_Tile_Site_Url = value;
    }

    /**
     * Ruft den Wert der name-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Legt den Wert der name-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Ruft den Wert der um_Acc_Flag_Id-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getUm_Acc_Flag_Id() {
        return um_Acc_Flag_Id;
    }

    /**
     * Legt den Wert der um_Acc_Flag_Id-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setUm_Acc_Flag_Id(String value) {
        this.um_Acc_Flag_Id = value;
    }

    /**
     * Ruft den Wert der call_Method-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Call_Method_Type_List }
     *
     */
    public Call_Method_Type_List getCall_Method() {
        if (call_Method == null) {
            // An absent call_method reads as GET, so callers never receive null. Passing null to
            // the setter restores GET. The raw field stays null, so the attribute is omitted on
            // marshalling.
            return Call_Method_Type_List.GET;
        } else {
            return call_Method;
        }
    }

    /**
     * Legt den Wert der call_Method-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Call_Method_Type_List }
     *
     */
    public void setCall_Method(Call_Method_Type_List value) {
        this.call_Method = value;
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
