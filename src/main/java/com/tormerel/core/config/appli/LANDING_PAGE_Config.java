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
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{}bundle_config_parameter">
 *       &lt;sequence>
 *         &lt;element ref="{}LANDING_PAGE_CORPORATE_IDENTITY"/>
 *         &lt;element ref="{}LANDING_PAGE_NEWS_TICKER_TILES" minOccurs="0"/>
 *         &lt;element ref="{}LANDING_PAGE_PROJECT_TILES" minOccurs="0"/>
 *         &lt;element ref="{}LANDING_PAGE_GENERIC_TILES" minOccurs="0"/>
 *         &lt;element ref="{}LANDING_PAGE_FEEDBACK_TILE" minOccurs="0"/>
 *         &lt;element ref="{}LANDING_PAGE_INFO_TILE" minOccurs="0"/>
 *         &lt;element ref="{}LANDING_PAGE_HEADER" minOccurs="0"/>
 *         &lt;element ref="{}LANDING_PAGE_FOOTER" minOccurs="0"/>
 *         &lt;element ref="{}LANDING_PAGE_CONTENT_SEARCH" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="show_project_info" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *       &lt;attribute name="show_clients" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="open_new_tab" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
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
        "landing_PAGE_CORPORATE_IDENTITY",
        "landing_PAGE_NEWS_TICKER_TILES",
        "landing_PAGE_PROJECT_TILES",
        "landing_PAGE_GENERIC_TILES",
        "landing_PAGE_FEEDBACK_TILE",
        "landing_PAGE_INFO_TILE",
        "landing_PAGE_HEADER",
        "landing_PAGE_FOOTER",
        "landing_PAGE_CONTENT_SEARCH"
})
@XmlRootElement(name = "LANDING_PAGE")
public class LANDING_PAGE_Config
        extends BundleConfigParameter
        implements Serializable
{
    // Every class in this package uses the same serialVersionUID. Changing it here makes instances
    // serialized under the old value fail to deserialize with InvalidClassException.
    private static final long serialVersionUID = 44442L;

    // Field access is used, so JAXB binds these fields by reflection and never calls the accessors
    // below. Each propOrder entry must match a field name exactly, or JAXB rejects the class when
    // the context is built. required = true only shapes the generated schema. Unmarshalling
    // without a schema attached still leaves this null when the element is absent.
    @XmlElement(name = "LANDING_PAGE_CORPORATE_IDENTITY", required = true)
    protected LANDING_PAGE_CORPORATE_IDENTITY_Config landing_PAGE_CORPORATE_IDENTITY;
    // Every element from here on is optional (minOccurs="0"). Each getter returns null when its
    // element was absent, so callers must null-check before descending into a section.
    @XmlElement(name = "LANDING_PAGE_NEWS_TICKER_TILES")
    protected LANDING_PAGE_NEWS_TICKER_TILES_Config landing_PAGE_NEWS_TICKER_TILES;
    @XmlElement(name = "LANDING_PAGE_PROJECT_TILES")
    protected LANDING_PAGE_PROJECT_TILES_Config landing_PAGE_PROJECT_TILES;
    @XmlElement(name = "LANDING_PAGE_GENERIC_TILES")
    protected LANDING_PAGE_GENERIC_TILES_Config landing_PAGE_GENERIC_TILES;
    @XmlElement(name = "LANDING_PAGE_FEEDBACK_TILE")
    protected LANDING_PAGE_FEEDBACK_TILE_Config landing_PAGE_FEEDBACK_TILE;
    @XmlElement(name = "LANDING_PAGE_INFO_TILE")
    protected LANDING_PAGE_INFO_TILE_Config landing_PAGE_INFO_TILE;
    @XmlElement(name = "LANDING_PAGE_HEADER")
    protected LANDING_PAGE_HEADER_Config landing_PAGE_HEADER;
    @XmlElement(name = "LANDING_PAGE_FOOTER")
    protected LANDING_PAGE_FOOTER_Config landing_PAGE_FOOTER;
    @XmlElement(name = "LANDING_PAGE_CONTENT_SEARCH")
    protected LANDING_PAGE_CONTENT_SEARCH_Config landing_PAGE_CONTENT_SEARCH;
    // The three flags are stored as Boolean rather than boolean so that "attribute absent" (null)
    // stays distinct from an explicit value. Only the is-getters apply the schema default.
    // Marshalling a null field omits the attribute, which keeps written XML minimal.
    @XmlAttribute(name = "show_project_info")
    protected Boolean show_Project_Info;
    @XmlAttribute(name = "show_clients")
    protected Boolean show_Clients;
    @XmlAttribute(name = "open_new_tab")
    protected Boolean open_New_Tab;
    // The schema declares RowID as xs:integer, which is unbounded, but it is held in a Long. A
    // value outside the long range cannot be bound to this field.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Ruft den Wert der landing_PAGE_CORPORATE_IDENTITY-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link LANDING_PAGE_CORPORATE_IDENTITY_Config }
     *
     */
    public LANDING_PAGE_CORPORATE_IDENTITY_Config getLANDING_PAGE_CORPORATE_IDENTITY() {
        return landing_PAGE_CORPORATE_IDENTITY;
    }

    /**
     * Legt den Wert der landing_PAGE_CORPORATE_IDENTITY-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link LANDING_PAGE_CORPORATE_IDENTITY_Config }
     *
     */
    public void setLANDING_PAGE_CORPORATE_IDENTITY(LANDING_PAGE_CORPORATE_IDENTITY_Config value) {
        this.landing_PAGE_CORPORATE_IDENTITY = value;
    }

    /**
     * Ruft den Wert der landing_PAGE_NEWS_TICKER_TILES-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link LANDING_PAGE_NEWS_TICKER_TILES_Config }
     *
     */
    public LANDING_PAGE_NEWS_TICKER_TILES_Config getLANDING_PAGE_NEWS_TICKER_TILES() {
        return landing_PAGE_NEWS_TICKER_TILES;
    }

    /**
     * Legt den Wert der landing_PAGE_NEWS_TICKER_TILES-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link LANDING_PAGE_NEWS_TICKER_TILES_Config }
     *
     */
    public void setLANDING_PAGE_NEWS_TICKER_TILES(LANDING_PAGE_NEWS_TICKER_TILES_Config value) {
        this.landing_PAGE_NEWS_TICKER_TILES = value;
    }

    /**
     * Ruft den Wert der landing_PAGE_PROJECT_TILES-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link LANDING_PAGE_PROJECT_TILES_Config }
     *
     */
    public LANDING_PAGE_PROJECT_TILES_Config getLANDING_PAGE_PROJECT_TILES() {
        return landing_PAGE_PROJECT_TILES;
    }

    /**
     * Legt den Wert der landing_PAGE_PROJECT_TILES-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link LANDING_PAGE_PROJECT_TILES_Config }
     *
     */
    public void setLANDING_PAGE_PROJECT_TILES(LANDING_PAGE_PROJECT_TILES_Config value) {
        this.landing_PAGE_PROJECT_TILES = value;
    }

    /**
     * Ruft den Wert der landing_PAGE_GENERIC_TILES-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link LANDING_PAGE_GENERIC_TILES_Config }
     *
     */
    public LANDING_PAGE_GENERIC_TILES_Config getLANDING_PAGE_GENERIC_TILES() {
        return landing_PAGE_GENERIC_TILES;
    }

    /**
     * Legt den Wert der landing_PAGE_GENERIC_TILES-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link LANDING_PAGE_GENERIC_TILES_Config }
     *
     */
    public void setLANDING_PAGE_GENERIC_TILES(LANDING_PAGE_GENERIC_TILES_Config value) {
        this.landing_PAGE_GENERIC_TILES = value;
    }

    /**
     * Ruft den Wert der landing_PAGE_FEEDBACK_TILE-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link LANDING_PAGE_FEEDBACK_TILE_Config }
     *
     */
    public LANDING_PAGE_FEEDBACK_TILE_Config getLANDING_PAGE_FEEDBACK_TILE() {
        return landing_PAGE_FEEDBACK_TILE;
    }

    /**
     * Legt den Wert der landing_PAGE_FEEDBACK_TILE-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link LANDING_PAGE_FEEDBACK_TILE_Config }
     *
     */
    public void setLANDING_PAGE_FEEDBACK_TILE(LANDING_PAGE_FEEDBACK_TILE_Config value) {
        this.landing_PAGE_FEEDBACK_TILE = value;
    }

    /**
     * Ruft den Wert der landing_PAGE_INFO_TILE-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link LANDING_PAGE_INFO_TILE_Config }
     *
     */
    public LANDING_PAGE_INFO_TILE_Config getLANDING_PAGE_INFO_TILE() {
        return landing_PAGE_INFO_TILE;
    }

    /**
     * Legt den Wert der landing_PAGE_INFO_TILE-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link LANDING_PAGE_INFO_TILE_Config }
     *
     */
    public void setLANDING_PAGE_INFO_TILE(LANDING_PAGE_INFO_TILE_Config value) {
        this.landing_PAGE_INFO_TILE = value;
    }

    /**
     * Ruft den Wert der landing_PAGE_HEADER-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link LANDING_PAGE_HEADER_Config }
     *
     */
    public LANDING_PAGE_HEADER_Config getLANDING_PAGE_HEADER() {
        return landing_PAGE_HEADER;
    }

    /**
     * Legt den Wert der landing_PAGE_HEADER-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link LANDING_PAGE_HEADER_Config }
     *
     */
    public void setLANDING_PAGE_HEADER(LANDING_PAGE_HEADER_Config value) {
        this.landing_PAGE_HEADER = value;
    }

    /**
     * Ruft den Wert der landing_PAGE_FOOTER-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link LANDING_PAGE_FOOTER_Config }
     *
     */
    public LANDING_PAGE_FOOTER_Config getLANDING_PAGE_FOOTER() {
        return landing_PAGE_FOOTER;
    }

    /**
     * Legt den Wert der landing_PAGE_FOOTER-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link LANDING_PAGE_FOOTER_Config }
     *
     */
    public void setLANDING_PAGE_FOOTER(LANDING_PAGE_FOOTER_Config value) {
        this.landing_PAGE_FOOTER = value;
    }

    /**
     * Ruft den Wert der landing_PAGE_CONTENT_SEARCH-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link LANDING_PAGE_CONTENT_SEARCH_Config }
     *
     */
    public LANDING_PAGE_CONTENT_SEARCH_Config getLANDING_PAGE_CONTENT_SEARCH() {
        return landing_PAGE_CONTENT_SEARCH;
    }

    /**
     * Legt den Wert der landing_PAGE_CONTENT_SEARCH-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link LANDING_PAGE_CONTENT_SEARCH_Config }
     *
     */
    public void setLANDING_PAGE_CONTENT_SEARCH(LANDING_PAGE_CONTENT_SEARCH_Config value) {
        this.landing_PAGE_CONTENT_SEARCH = value;
    }

    /**
     * Ruft den Wert der show_Project_Info-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public boolean isShow_Project_Info() {
        // An absent show_project_info attribute reads as true, matching the schema default. The
        // raw field stays null, so the attribute is still omitted on marshalling.
        if (show_Project_Info == null) {
            return true;
        } else {
            return show_Project_Info;
        }
    }

    /**
     * Legt den Wert der show_Project_Info-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setShow_Project_Info(Boolean value) {
        // Passing null restores the schema default: isShow_Project_Info() then returns true, not
        // false.
        this.show_Project_Info = value;
    }

    /**
     * Ruft den Wert der show_Clients-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public boolean isShow_Clients() {
        // An absent show_clients attribute reads as false, as the schema default specifies.
        if (show_Clients == null) {
            return false;
        } else {
            return show_Clients;
        }
    }

    /**
     * Legt den Wert der show_Clients-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setShow_Clients(Boolean value) {
        // Passing null restores the default, so isShow_Clients() returns false.
        this.show_Clients = value;
    }

    /**
     * Ruft den Wert der open_New_Tab-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public boolean isOpen_New_Tab() {
        // An absent open_new_tab attribute reads as false, as the schema default specifies.
        if (open_New_Tab == null) {
            return false;
        } else {
            return open_New_Tab;
        }
    }

    /**
     * Legt den Wert der open_New_Tab-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setOpen_New_Tab(Boolean value) {
        // Passing null restores the default, so isOpen_New_Tab() returns false.
        this.open_New_Tab = value;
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
        // This is the raw value and has no default; it is null when the RowID attribute is absent.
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
