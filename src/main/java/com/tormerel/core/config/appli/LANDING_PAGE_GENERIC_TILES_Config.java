package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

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
 *         &lt;element ref="{}LANDING_PAGE_GENERIC_TILE" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}LANDING_PAGE_GENERIC_TILE_GROUP" maxOccurs="unbounded" minOccurs="0"/>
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
    "landing_PAGE_GENERIC_TILES",
    "landing_PAGE_GENERIC_TILE_GROUPS"
})
@XmlRootElement(name = "LANDING_PAGE_GENERIC_TILES")
public class LANDING_PAGE_GENERIC_TILES_Config
    extends BundleConfigParameter
    implements Serializable
{

    // This serialVersionUID is shared with the other classes in this package. Changing it breaks
    // deserialization of instances that are already stored.
    private static final long serialVersionUID = 44442L;
    // Each LANDING_PAGE_GENERIC_TILE child element is added to this list, so zero or more tiles
    // are allowed. The field names must stay in step with propOrder. Tiles are marshalled before
    // groups.
    @XmlElement(name = "LANDING_PAGE_GENERIC_TILE")
    protected List<LANDING_PAGE_GENERIC_TILE_Config> landing_PAGE_GENERIC_TILES = new FixedList<LANDING_PAGE_GENERIC_TILE_Config>();
    // Group elements follow the tiles in the sequence. Zero or more are allowed, and an empty list
    // writes no elements.
    @XmlElement(name = "LANDING_PAGE_GENERIC_TILE_GROUP")
    protected List<LANDING_PAGE_GENERIC_TILE_GROUP_Config> landing_PAGE_GENERIC_TILE_GROUPS = new FixedList<LANDING_PAGE_GENERIC_TILE_GROUP_Config>();
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the landing_PAGE_GENERIC_TILES property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the landing_PAGE_GENERIC_TILES property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLANDING_PAGE_GENERIC_TILES().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LANDING_PAGE_GENERIC_TILE_Config }
     *
     *
     * @return
     *     The value of the landing_PAGE_GENERIC_TILES property.
     */
    public List<LANDING_PAGE_GENERIC_TILE_Config> getLANDING_PAGE_GENERIC_TILES() {
        // The field is initialised at construction, but it can still be null, for example when
        // JAXB or reflection has set it to null. Recreating the list here means callers never
        // receive null and can add to the result directly.
        if (landing_PAGE_GENERIC_TILES == null) {
            landing_PAGE_GENERIC_TILES = new FixedList<LANDING_PAGE_GENERIC_TILE_Config>();
        }
        // This is the live list, not a copy. Changes made through it change this object and what
        // it marshals.
        return this.landing_PAGE_GENERIC_TILES;
    }

    /**
     * Gets the value of the landing_PAGE_GENERIC_TILE_GROUPS property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the landing_PAGE_GENERIC_TILE_GROUPS property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLANDING_PAGE_GENERIC_TILE_GROUPS().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LANDING_PAGE_GENERIC_TILE_GROUP_Config }
     *
     *
     * @return
     *     The value of the landing_PAGE_GENERIC_TILE_GROUPS property.
     */
    public List<LANDING_PAGE_GENERIC_TILE_GROUP_Config> getLANDING_PAGE_GENERIC_TILE_GROUPS() {
        // This is the same null guard as for the tiles, so that callers always get a list they can
        // add to.
        if (landing_PAGE_GENERIC_TILE_GROUPS == null) {
            landing_PAGE_GENERIC_TILE_GROUPS = new FixedList<LANDING_PAGE_GENERIC_TILE_GROUP_Config>();
        }
        return this.landing_PAGE_GENERIC_TILE_GROUPS;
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
