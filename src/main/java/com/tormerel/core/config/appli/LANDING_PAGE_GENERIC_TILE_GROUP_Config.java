/*
 * Binds one group of generic landing-page tiles to and from XML through JAXB: a required list of
 * tile entries, a required group title, optional font color and font size attributes, and a RowID.
 * With field access, JAXB reads and writes the fields directly, so the getters' defaults never
 * reach the XML and an absent attribute stays null in the field.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the output order: every LANDING_PAGE_GENERIC_TILE entry comes first, then the
 * group title element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "landing_PAGE_GENERIC_TILES", "landing_Page_Tile_Group_Title" })
@XmlRootElement(name = "LANDING_PAGE_GENERIC_TILE_GROUP")
public class LANDING_PAGE_GENERIC_TILE_GROUP_Config extends BundleConfigParameter implements Serializable {
    // Every config class here uses the same serialVersionUID 44442L; if fields change and this
    // value stays the same, objects serialized earlier may no longer read back correctly.
    private static final long serialVersionUID = 44442L;
    @XmlElement(name = "LANDING_PAGE_GENERIC_TILE", required = true)
    protected List<LANDING_PAGE_GENERIC_TILE_Config> landing_PAGE_GENERIC_TILES = new FixedList<LANDING_PAGE_GENERIC_TILE_Config>();
    @XmlElement(name = "landing_page_tile_group_title", required = true)
    protected Landing_Page_Tile_Group_Title_Config landing_Page_Tile_Group_Title;
    @XmlAttribute(name = "font_color")
    protected String font_Color;
    @XmlAttribute(name = "font_size")
    protected BigInteger font_Size;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    // Returns the stored list itself, not a copy, so tiles added through it belong to this group;
    // a null field is first replaced by a new FixedList, so callers never receive null.
    public List<LANDING_PAGE_GENERIC_TILE_Config> getLANDING_PAGE_GENERIC_TILES() {
        if (landing_PAGE_GENERIC_TILES == null) {
            landing_PAGE_GENERIC_TILES = new FixedList<LANDING_PAGE_GENERIC_TILE_Config>();
        }
        return this.landing_PAGE_GENERIC_TILES;
    }

    public Landing_Page_Tile_Group_Title_Config getLanding_Page_Tile_Group_Title() {
        return landing_Page_Tile_Group_Title;
    }

    public void setLanding_Page_Tile_Group_Title(Landing_Page_Tile_Group_Title_Config landing_Page_Tile_Group_Title) {
        this.landing_Page_Tile_Group_Title = landing_Page_Tile_Group_Title;
    }

    // Returns the string "255,255,255" only when font_color is null; the default is not stored, so
    // the field stays null.
    public String getFont_Color() {
        if (font_Color == null) {
            return "255,255,255";
        } else {
            return font_Color;
        }
    }

    public void setFont_Color(String font_Color) {
        this.font_Color = font_Color;
    }

    // While font_size is unset, builds a new BigInteger of 24 on each call, so two calls return
    // equal but distinct objects; compare them with equals.
    public BigInteger getFont_Size() {
        if (font_Size == null) {
            return new BigInteger("24");
        } else {
            return font_Size;
        }
    }

    public void setFont_Size(BigInteger font_Size) {
        this.font_Size = font_Size;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }

}
