package com.tormerel.core.config.project;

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
 * <p>
 * Java-Klasse für tool_upload_geodata_ complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_upload_geodata_", propOrder = {
    "ags_ONPREMISE_DYNAMIC_SERVICE",
    "analysis_STYLES",
    "projectionlist"
})
@XmlRootElement(name = "TOOL_UPLOAD_GEODATA")
public class TOOL_UPLOAD_GEODATA_Config
    extends Tool_Base_Advanced
    implements Serializable
{

    // Every config class in this package shares serialVersionUID 44441; changing the serialized
    // fields without bumping it lets old serialized forms load into a mismatched layout.
    private final static long serialVersionUID = 44441L;
    @XmlElement(name = "AGS_ONPREMISE_DYNAMIC_SERVICE")
    protected AGS_ONPREMISE_DYNAMIC_SERVICE_Config ags_ONPREMISE_DYNAMIC_SERVICE;
    // JAXB fills this list with one entry per repeated ANALYSIS_STYLE element; it starts as a
    // FixedList so an absent element still yields an empty list rather than null.
    @XmlElement(name = "ANALYSIS_STYLE")
    protected List<ANALYSIS_STYLE_Config> analysis_STYLES = new FixedList<ANALYSIS_STYLE_Config>();
    @XmlElement(name = "PROJECTIONLIST")
    protected PROJECTIONLIST_Config projectionlist;
    // The attribute field stays null when the XML omits it, so getQuota can tell "not configured"
    // apart from an explicit value and supply its default.
    @XmlAttribute(name = "quota")
    protected BigInteger quota;
    // Kept as a nullable Boolean, not boolean, so a missing attribute is distinguishable from an
    // explicit false.
    @XmlAttribute(name = "dwg_as_featurelayer")
    protected Boolean dwg_As_Featurelayer;
    @XmlAttribute(name = "display_in_toc")
    protected Boolean display_In_Toc;
    // Null means the attribute was absent; the getter then substitutes the built-in KML sharing
    // endpoint.
    @XmlAttribute(name = "sharing_kml_url")
    protected String sharing_Kml_Url;

    /**
     * Ruft den Wert der
     * ags_ONPREMISE_DYNAMIC_SERVICE-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link AGS_ONPREMISE_DYNAMIC_SERVICE_Config }
     *     
     */
    public AGS_ONPREMISE_DYNAMIC_SERVICE_Config getAGS_ONPREMISE_DYNAMIC_SERVICE() {
        return ags_ONPREMISE_DYNAMIC_SERVICE;
    }

    /**
     * Legt den Wert der
     * ags_ONPREMISE_DYNAMIC_SERVICE-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link AGS_ONPREMISE_DYNAMIC_SERVICE_Config }
     *     
     */
    public void setAGS_ONPREMISE_DYNAMIC_SERVICE(AGS_ONPREMISE_DYNAMIC_SERVICE_Config value) {
        this.ags_ONPREMISE_DYNAMIC_SERVICE = value;
    }

    /**
     * Gets the value of the analysis_STYLES property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the analysis_STYLES property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getANALYSIS_STYLES().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ANALYSIS_STYLE_Config }
     * 
     * 
     */
    public List<ANALYSIS_STYLE_Config> getANALYSIS_STYLES() {
        // Reassigns a FixedList if the field was nulled, so callers can always add to the returned
        // live list without a null check.
        if (analysis_STYLES == null) {
            analysis_STYLES = new FixedList<ANALYSIS_STYLE_Config>();
        }
        return this.analysis_STYLES;
    }

    /**
     * Ruft den Wert der projectionlist-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link PROJECTIONLIST_Config }
     *     
     */
    public PROJECTIONLIST_Config getPROJECTIONLIST() {
        return projectionlist;
    }

    /**
     * Legt den Wert der projectionlist-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link PROJECTIONLIST_Config }
     *     
     */
    public void setPROJECTIONLIST(PROJECTIONLIST_Config value) {
        this.projectionlist = value;
    }

    /**
     * Ruft den Wert der quota-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getQuota() {
        // Default quota when the attribute is absent is 1024; the value is not written back, so
        // marshalling still omits the attribute. Each call builds a new BigInteger, so compare
        // with equals, not ==.
        if (quota == null) {
            return new BigInteger("1024");
        } else {
            return quota;
        }
    }

    /**
     * Legt den Wert der quota-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setQuota(BigInteger value) {
        this.quota = value;
    }

    /**
     * Ruft den Wert der dwg_As_Featurelayer-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isDwg_As_Featurelayer() {
        // Absent attribute means true: DWG uploads are treated as feature layers unless the XML
        // sets false explicitly.
        if (dwg_As_Featurelayer == null) {
            return true;
        } else {
            return dwg_As_Featurelayer;
        }
    }

    /**
     * Legt den Wert der dwg_As_Featurelayer-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDwg_As_Featurelayer(Boolean value) {
        this.dwg_As_Featurelayer = value;
    }

    /**
     * Ruft den Wert der display_In_Toc-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isDisplay_In_Toc() {
        // Absent attribute means true, so uploaded data shows in the table of contents unless
        // explicitly disabled.
        if (display_In_Toc == null) {
            return true;
        } else {
            return display_In_Toc;
        }
    }

    /**
     * Legt den Wert der display_In_Toc-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDisplay_In_Toc(Boolean value) {
        this.display_In_Toc = value;
    }

    /**
     * Ruft den Wert der sharing_Kml_Url-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSharing_Kml_Url() {
        // Only null triggers the default; an empty string attribute is returned unchanged.
        if (sharing_Kml_Url == null) {
            return "https://utility.arcgis.com/sharing/kml";
        } else {
            return sharing_Kml_Url;
        }
    }

    /**
     * Legt den Wert der sharing_Kml_Url-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSharing_Kml_Url(String value) {
        this.sharing_Kml_Url = value;
    }

}
