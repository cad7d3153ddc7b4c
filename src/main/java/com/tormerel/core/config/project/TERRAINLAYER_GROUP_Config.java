package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Layerdefinition für Geländeschnitte.
 * 
 * <p>Java-Klasse für anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "terrainlayergroup_Alias",
    "elevationlayer",
    "slopelayer",
    "expositionlayer",
    "elevationlayer_DSM",
    "terrainelevation_POLYLINE_SYMBOL"
})
@XmlRootElement(name = "TERRAINLAYER_GROUP")
public class TERRAINLAYER_GROUP_Config
    extends ProjectConfigParameter
    implements Serializable
{

    // Shared serialVersionUID with the sibling config classes.
    private final static long serialVersionUID = 44441L;
    // The propOrder matches TERRAINLAYERS without the group list, so groups cannot nest further
    // groups.
    @XmlElement(name = "terrainlayergroup_alias")
    protected Terrainlayergroup_Alias_Config terrainlayergroup_Alias;
    // Required by the schema; may still be null when validation is off.
    @XmlElement(name = "ELEVATIONLAYER", required = true)
    protected Terrainlayer_ elevationlayer;
    @XmlElement(name = "SLOPELAYER")
    protected Terrainlayer_ slopelayer;
    @XmlElement(name = "EXPOSITIONLAYER")
    protected Terrainlayer_ expositionlayer;
    @XmlElement(name = "ELEVATIONLAYER_DSM")
    protected Terrainlayer_ elevationlayer_DSM;
    // Required here, unlike in TERRAINLAYERS where the symbol is optional; it is not enforced
    // without validation, so check for null before reading symbol defaults.
    @XmlElement(name = "TERRAINELEVATION_POLYLINE_SYMBOL", required = true)
    protected TERRAINELEVATION_POLYLINE_SYMBOL_Config terrainelevation_POLYLINE_SYMBOL;
    // Static constant shared by all instances; not bound per element on read.
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Standard";
    // Optional; null when the source had no RowID.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Ruft den Wert der terrainlayergroup_Alias-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Terrainlayergroup_Alias_Config }
     *     
     */
    public Terrainlayergroup_Alias_Config getTerrainlayergroup_Alias() {
        return terrainlayergroup_Alias;
    }

    /**
     * Legt den Wert der terrainlayergroup_Alias-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Terrainlayergroup_Alias_Config }
     *     
     */
    public void setTerrainlayergroup_Alias(Terrainlayergroup_Alias_Config value) {
        this.terrainlayergroup_Alias = value;
    }

    /**
     * Ruft den Wert der elevationlayer-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Terrainlayer_ }
     *     
     */
    public Terrainlayer_ getELEVATIONLAYER() {
        return elevationlayer;
    }

    /**
     * Legt den Wert der elevationlayer-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Terrainlayer_ }
     *     
     */
    public void setELEVATIONLAYER(Terrainlayer_ value) {
        this.elevationlayer = value;
    }

    /**
     * Ruft den Wert der slopelayer-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Terrainlayer_ }
     *     
     */
    public Terrainlayer_ getSLOPELAYER() {
        return slopelayer;
    }

    /**
     * Legt den Wert der slopelayer-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Terrainlayer_ }
     *     
     */
    public void setSLOPELAYER(Terrainlayer_ value) {
        this.slopelayer = value;
    }

    /**
     * Ruft den Wert der expositionlayer-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Terrainlayer_ }
     *     
     */
    public Terrainlayer_ getEXPOSITIONLAYER() {
        return expositionlayer;
    }

    /**
     * Legt den Wert der expositionlayer-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Terrainlayer_ }
     *     
     */
    public void setEXPOSITIONLAYER(Terrainlayer_ value) {
        this.expositionlayer = value;
    }

    /**
     * Ruft den Wert der elevationlayer_DSM-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Terrainlayer_ }
     *     
     */
    public Terrainlayer_ getELEVATIONLAYER_DSM() {
        return elevationlayer_DSM;
    }

    /**
     * Legt den Wert der elevationlayer_DSM-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Terrainlayer_ }
     *     
     */
    public void setELEVATIONLAYER_DSM(Terrainlayer_ value) {
        this.elevationlayer_DSM = value;
    }

    /**
     * Ruft den Wert der terrainelevation_POLYLINE_SYMBOL-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link TERRAINELEVATION_POLYLINE_SYMBOL_Config }
     *     
     */
    public TERRAINELEVATION_POLYLINE_SYMBOL_Config getTERRAINELEVATION_POLYLINE_SYMBOL() {
        return terrainelevation_POLYLINE_SYMBOL;
    }

    /**
     * Legt den Wert der terrainelevation_POLYLINE_SYMBOL-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link TERRAINELEVATION_POLYLINE_SYMBOL_Config }
     *     
     */
    public void setTERRAINELEVATION_POLYLINE_SYMBOL(TERRAINELEVATION_POLYLINE_SYMBOL_Config value) {
        this.terrainelevation_POLYLINE_SYMBOL = value;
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
