package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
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
    "terrainelevation_POLYLINE_SYMBOL",
    "terrainlayer_GROUPS"
})
@XmlRootElement(name = "TERRAINLAYERS")
public class TERRAINLAYERS_Config
    extends ProjectConfigParameter
    implements Serializable
{

    // Shared serialVersionUID with the other config classes.
    private final static long serialVersionUID = 44441L;
    // The propOrder lists this alias first; changing field order there changes the element order
    // JAXB writes.
    @XmlElement(name = "terrainlayergroup_alias")
    protected Terrainlayergroup_Alias_Config terrainlayergroup_Alias;
    // Required in the schema, but null is still possible without validation; other layers are
    // optional.
    @XmlElement(name = "ELEVATIONLAYER", required = true)
    protected Terrainlayer_ elevationlayer;
    @XmlElement(name = "SLOPELAYER")
    protected Terrainlayer_ slopelayer;
    @XmlElement(name = "EXPOSITIONLAYER")
    protected Terrainlayer_ expositionlayer;
    @XmlElement(name = "ELEVATIONLAYER_DSM")
    protected Terrainlayer_ elevationlayer_DSM;
    @XmlElement(name = "TERRAINELEVATION_POLYLINE_SYMBOL")
    protected TERRAINELEVATION_POLYLINE_SYMBOL_Config terrainelevation_POLYLINE_SYMBOL;
    // Eagerly set to a FixedList; JAXB fills this same live list on unmarshal, and there is no
    // setter, so callers change it only through the getter.
    @XmlElement(name = "TERRAINLAYER_GROUP")
    protected List<TERRAINLAYER_GROUP_Config> terrainlayer_GROUPS = new FixedList<TERRAINLAYER_GROUP_Config>();
    // Static constant, the same for every instance; not read from the document.
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Standard";
    // Optional; null when the element carried no RowID.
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
     * Gets the value of the terrainlayer_GROUPS property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the terrainlayer_GROUPS property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTERRAINLAYER_GROUPS().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TERRAINLAYER_GROUP_Config }
     * 
     * 
     */
    public List<TERRAINLAYER_GROUP_Config> getTERRAINLAYER_GROUPS() {
        // Rebuilds the list if it was nulled, for example by reflection or deserialization, so
        // callers never receive null and may add to the result directly.
        if (terrainlayer_GROUPS == null) {
            // Uses FixedList again so the list type matches the field initializer.
            terrainlayer_GROUPS = new FixedList<TERRAINLAYER_GROUP_Config>();
        }
        return this.terrainlayer_GROUPS;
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
