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
 * Parameter für Geländeschnitte.
 * 
 * <p>Java-Klasse für anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "TERRAINELEVATION_POLYLINE_SYMBOL")
public class TERRAINELEVATION_POLYLINE_SYMBOL_Config
    extends ProjectConfigParameter
    implements Serializable
{

    /**
     * Shared serialVersionUID with the other config classes.
     */
    private final static long serialVersionUID = 44441L;
    /**
     * Colours are held as comma-separated RGB text, as the getter defaults show, for example
     * "128,64,0"; the string is not parsed or checked here.
     */
    @XmlAttribute(name = "fillcolor_terrain")
    protected String fillcolor_Terrain;
    @XmlAttribute(name = "linecolor_terrain")
    protected String linecolor_Terrain;
    @XmlAttribute(name = "filltype_terrain")
    protected Filltype_List filltype_Terrain;
    @XmlAttribute(name = "outlinetype_terrain")
    protected Linetype_List outlinetype_Terrain;
    /**
     * BigInteger follows the schema's integer type, so no range limit applies in this class;
     * widths and transparency values are passed on unchecked.
     */
    @XmlAttribute(name = "outlinewidth_terrain")
    protected BigInteger outlinewidth_Terrain;
    @XmlAttribute(name = "transparency_terrain")
    protected BigInteger transparency_Terrain;
    @XmlAttribute(name = "fillcolor_surface")
    protected String fillcolor_Surface;
    @XmlAttribute(name = "linecolor_surface")
    protected String linecolor_Surface;
    @XmlAttribute(name = "filltype_surface")
    protected Filltype_List filltype_Surface;
    @XmlAttribute(name = "outlinetype_surface")
    protected Linetype_List outlinetype_Surface;
    @XmlAttribute(name = "outlinewidth_surface")
    protected BigInteger outlinewidth_Surface;
    @XmlAttribute(name = "transparency_surface")
    protected BigInteger transparency_Surface;
    @XmlAttribute(name = "linecolor_segment_marker")
    protected String linecolor_Segment_Marker;
    @XmlAttribute(name = "linewidth_segment_marker")
    protected BigInteger linewidth_Segment_Marker;
    /**
     * Static final, so it is a fixed constant on the class rather than per-instance state, and
     * setting it from XML has no effect.
     */
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Basic";
    /**
     * Optional; null when no RowID attribute was present.
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Ruft den Wert der fillcolor_Terrain-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFillcolor_Terrain() {
        // Defaults apply only at read time; the field stays null, so marshalling omits the
        // attribute instead of writing the default.
        if (fillcolor_Terrain == null) {
            // Terrain fill and line share the same default colour, so an unconfigured profile
            // draws terrain in one colour.
            return "128,64,0";
        } else {
            return fillcolor_Terrain;
        }
    }

    /**
     * Legt den Wert der fillcolor_Terrain-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFillcolor_Terrain(String value) {
        this.fillcolor_Terrain = value;
    }

    /**
     * Ruft den Wert der linecolor_Terrain-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLinecolor_Terrain() {
        if (linecolor_Terrain == null) {
            return "128,64,0";
        } else {
            return linecolor_Terrain;
        }
    }

    /**
     * Legt den Wert der linecolor_Terrain-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLinecolor_Terrain(String value) {
        this.linecolor_Terrain = value;
    }

    /**
     * Ruft den Wert der filltype_Terrain-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Filltype_List }
     *     
     */
    public Filltype_List getFilltype_Terrain() {
        if (filltype_Terrain == null) {
            return Filltype_List.SOLID;
        } else {
            return filltype_Terrain;
        }
    }

    /**
     * Legt den Wert der filltype_Terrain-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Filltype_List }
     *     
     */
    public void setFilltype_Terrain(Filltype_List value) {
        this.filltype_Terrain = value;
    }

    /**
     * Ruft den Wert der outlinetype_Terrain-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Linetype_List }
     *     
     */
    public Linetype_List getOutlinetype_Terrain() {
        if (outlinetype_Terrain == null) {
            return Linetype_List.SOLID;
        } else {
            return outlinetype_Terrain;
        }
    }

    /**
     * Legt den Wert der outlinetype_Terrain-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Linetype_List }
     *     
     */
    public void setOutlinetype_Terrain(Linetype_List value) {
        this.outlinetype_Terrain = value;
    }

    /**
     * Ruft den Wert der outlinewidth_Terrain-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getOutlinewidth_Terrain() {
        if (outlinewidth_Terrain == null) {
            // A new BigInteger is made on each call; compare with equals, not ==.
            return new BigInteger("2");
        } else {
            return outlinewidth_Terrain;
        }
    }

    /**
     * Legt den Wert der outlinewidth_Terrain-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setOutlinewidth_Terrain(BigInteger value) {
        this.outlinewidth_Terrain = value;
    }

    /**
     * Ruft den Wert der transparency_Terrain-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTransparency_Terrain() {
        if (transparency_Terrain == null) {
            // Terrain default transparency is 25, half the surface default of 50, so terrain is
            // drawn more opaque than the surface when neither is set.
            return new BigInteger("25");
        } else {
            return transparency_Terrain;
        }
    }

    /**
     * Legt den Wert der transparency_Terrain-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTransparency_Terrain(BigInteger value) {
        this.transparency_Terrain = value;
    }

    /**
     * Ruft den Wert der fillcolor_Surface-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFillcolor_Surface() {
        if (fillcolor_Surface == null) {
            // Surface fill and line share this default, distinct from the terrain default so the
            // two profiles stay apart.
            return "0,170,0";
        } else {
            return fillcolor_Surface;
        }
    }

    /**
     * Legt den Wert der fillcolor_Surface-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFillcolor_Surface(String value) {
        this.fillcolor_Surface = value;
    }

    /**
     * Ruft den Wert der linecolor_Surface-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLinecolor_Surface() {
        if (linecolor_Surface == null) {
            return "0,170,0";
        } else {
            return linecolor_Surface;
        }
    }

    /**
     * Legt den Wert der linecolor_Surface-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLinecolor_Surface(String value) {
        this.linecolor_Surface = value;
    }

    /**
     * Ruft den Wert der filltype_Surface-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Filltype_List }
     *     
     */
    public Filltype_List getFilltype_Surface() {
        if (filltype_Surface == null) {
            return Filltype_List.SOLID;
        } else {
            return filltype_Surface;
        }
    }

    /**
     * Legt den Wert der filltype_Surface-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Filltype_List }
     *     
     */
    public void setFilltype_Surface(Filltype_List value) {
        this.filltype_Surface = value;
    }

    /**
     * Ruft den Wert der outlinetype_Surface-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Linetype_List }
     *     
     */
    public Linetype_List getOutlinetype_Surface() {
        if (outlinetype_Surface == null) {
            return Linetype_List.SOLID;
        } else {
            return outlinetype_Surface;
        }
    }

    /**
     * Legt den Wert der outlinetype_Surface-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Linetype_List }
     *     
     */
    public void setOutlinetype_Surface(Linetype_List value) {
        this.outlinetype_Surface = value;
    }

    /**
     * Ruft den Wert der outlinewidth_Surface-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getOutlinewidth_Surface() {
        if (outlinewidth_Surface == null) {
            // Surface outline defaults to 1, thinner than the terrain default of 2.
            return new BigInteger("1");
        } else {
            return outlinewidth_Surface;
        }
    }

    /**
     * Legt den Wert der outlinewidth_Surface-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setOutlinewidth_Surface(BigInteger value) {
        this.outlinewidth_Surface = value;
    }

    /**
     * Ruft den Wert der transparency_Surface-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTransparency_Surface() {
        if (transparency_Surface == null) {
            return new BigInteger("50");
        } else {
            return transparency_Surface;
        }
    }

    /**
     * Legt den Wert der transparency_Surface-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTransparency_Surface(BigInteger value) {
        this.transparency_Surface = value;
    }

    /**
     * Ruft den Wert der linecolor_Segment_Marker-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLinecolor_Segment_Marker() {
        if (linecolor_Segment_Marker == null) {
            // Segment markers default to a red "255,0,0" so they contrast with both the terrain
            // and surface defaults.
            return "255,0,0";
        } else {
            return linecolor_Segment_Marker;
        }
    }

    /**
     * Legt den Wert der linecolor_Segment_Marker-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLinecolor_Segment_Marker(String value) {
        this.linecolor_Segment_Marker = value;
    }

    /**
     * Ruft den Wert der linewidth_Segment_Marker-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getLinewidth_Segment_Marker() {
        if (linewidth_Segment_Marker == null) {
            // Marker width default of 7 is wider than either outline default so markers stay
            // visible over them.
            return new BigInteger("7");
        } else {
            return linewidth_Segment_Marker;
        }
    }

    /**
     * Legt den Wert der linewidth_Segment_Marker-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setLinewidth_Segment_Marker(BigInteger value) {
        this.linewidth_Segment_Marker = value;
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
