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
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{}projectConfigParameter">
 *       &lt;sequence>
 *         &lt;element name="OGC_MAPSERVICE_WMTS" type="{}ogc_mapservice_wmts_config" minOccurs="0"/>
 *         &lt;element name="BING_MAPSERVICE" type="{}bing_mapservice_config" minOccurs="0"/>
 *         &lt;element name="OSM_MAPSERVICE" type="{}osm_mapservice_config" minOccurs="0"/>
 *         &lt;element name="AGS_HOSTED_SERVICE" type="{}ags_hosted_service_config" minOccurs="0"/>
 *         &lt;element name="AGS_ONPREMISE_SERVICE" type="{}ags_onpremise_service_config" minOccurs="0"/>
 *         &lt;element name="OV_DISPLAY_EXTENT" type="{}extent" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="dynamicoverview" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="extentfactor" type="{http://www.w3.org/2001/XMLSchema}double" default="5.0" />
 *       &lt;attribute name="overview_width" type="{http://www.w3.org/2001/XMLSchema}int" default="160" />
 *       &lt;attribute name="overview_height" type="{http://www.w3.org/2001/XMLSchema}int" default="100" />
 *       &lt;attribute name="lic" type="{http://www.w3.org/2001/XMLSchema}string" default="WebOffice Basic" />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "ogc_MAPSERVICE_WMTS",
    "bing_MAPSERVICE",
    "osm_MAPSERVICE",
    "ags_HOSTED_SERVICE",
    "ags_ONPREMISE_SERVICE",
    "ov_DISPLAY_EXTENT"
})
@XmlRootElement(name = "OVERVIEW")
public class OVERVIEW_Config
    extends ProjectConfigParameter
    implements Serializable
{

    // All serializable config classes here share this serialVersionUID, so changing field layout
    // without bumping it lets stale serialized forms load silently.
    private final static long serialVersionUID = 44441L;
    @XmlElement(name = "OGC_MAPSERVICE_WMTS")
    protected OGC_MAPSERVICE_WMTS_Config ogc_MAPSERVICE_WMTS;
    @XmlElement(name = "BING_MAPSERVICE")
    protected BING_MAPSERVICE_Config bing_MAPSERVICE;
    @XmlElement(name = "OSM_MAPSERVICE")
    protected OSM_MAPSERVICE_Config osm_MAPSERVICE;
    @XmlElement(name = "AGS_HOSTED_SERVICE")
    protected AGS_HOSTED_SERVICE_Config ags_HOSTED_SERVICE;
    @XmlElement(name = "AGS_ONPREMISE_SERVICE")
    protected AGS_ONPREMISE_SERVICE_Config ags_ONPREMISE_SERVICE;
    @XmlElement(name = "OV_DISPLAY_EXTENT")
    protected Extent ov_DISPLAY_EXTENT;
    // Kept as a boxed Boolean so an absent attribute stays null and is not written back out; the
    // getter supplies the schema default.
    @XmlAttribute(name = "dynamicoverview")
    protected Boolean dynamicoverview;
    @XmlAttribute(name = "extentfactor")
    protected Double extentfactor;
    @XmlAttribute(name = "overview_width")
    protected Integer overview_Width;
    @XmlAttribute(name = "overview_height")
    protected Integer overview_Height;
    // A static field is not bound by field-access JAXB, so this annotation never reads or writes
    // the lic attribute; the value is a fixed constant regardless of the XML.
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Basic";
    // RowID has no default, so callers must handle null from getRowID.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the ogc_MAPSERVICE_WMTS property.
     * 
     * @return
     *     possible object is
     *     {@link OGC_MAPSERVICE_WMTS_Config }
     *     
     */
    public OGC_MAPSERVICE_WMTS_Config getOGC_MAPSERVICE_WMTS() {
        return ogc_MAPSERVICE_WMTS;
    }

    /**
     * Sets the value of the ogc_MAPSERVICE_WMTS property.
     * 
     * @param value
     *     allowed object is
     *     {@link OGC_MAPSERVICE_WMTS_Config }
     *     
     */
    public void setOGC_MAPSERVICE_WMTS(OGC_MAPSERVICE_WMTS_Config value) {
        this.ogc_MAPSERVICE_WMTS = value;
    }

    /**
     * Gets the value of the bing_MAPSERVICE property.
     * 
     * @return
     *     possible object is
     *     {@link BING_MAPSERVICE_Config }
     *     
     */
    public BING_MAPSERVICE_Config getBING_MAPSERVICE() {
        return bing_MAPSERVICE;
    }

    /**
     * Sets the value of the bing_MAPSERVICE property.
     * 
     * @param value
     *     allowed object is
     *     {@link BING_MAPSERVICE_Config }
     *     
     */
    public void setBING_MAPSERVICE(BING_MAPSERVICE_Config value) {
        this.bing_MAPSERVICE = value;
    }

    /**
     * Gets the value of the osm_MAPSERVICE property.
     * 
     * @return
     *     possible object is
     *     {@link OSM_MAPSERVICE_Config }
     *     
     */
    public OSM_MAPSERVICE_Config getOSM_MAPSERVICE() {
        return osm_MAPSERVICE;
    }

    /**
     * Sets the value of the osm_MAPSERVICE property.
     * 
     * @param value
     *     allowed object is
     *     {@link OSM_MAPSERVICE_Config }
     *     
     */
    public void setOSM_MAPSERVICE(OSM_MAPSERVICE_Config value) {
        this.osm_MAPSERVICE = value;
    }

    /**
     * Gets the value of the ags_HOSTED_SERVICE property.
     * 
     * @return
     *     possible object is
     *     {@link AGS_HOSTED_SERVICE_Config }
     *     
     */
    public AGS_HOSTED_SERVICE_Config getAGS_HOSTED_SERVICE() {
        return ags_HOSTED_SERVICE;
    }

    /**
     * Sets the value of the ags_HOSTED_SERVICE property.
     * 
     * @param value
     *     allowed object is
     *     {@link AGS_HOSTED_SERVICE_Config }
     *     
     */
    public void setAGS_HOSTED_SERVICE(AGS_HOSTED_SERVICE_Config value) {
        this.ags_HOSTED_SERVICE = value;
    }

    /**
     * Gets the value of the ags_ONPREMISE_SERVICE property.
     * 
     * @return
     *     possible object is
     *     {@link AGS_ONPREMISE_SERVICE_Config }
     *     
     */
    public AGS_ONPREMISE_SERVICE_Config getAGS_ONPREMISE_SERVICE() {
        return ags_ONPREMISE_SERVICE;
    }

    /**
     * Sets the value of the ags_ONPREMISE_SERVICE property.
     * 
     * @param value
     *     allowed object is
     *     {@link AGS_ONPREMISE_SERVICE_Config }
     *     
     */
    public void setAGS_ONPREMISE_SERVICE(AGS_ONPREMISE_SERVICE_Config value) {
        this.ags_ONPREMISE_SERVICE = value;
    }

    /**
     * Gets the value of the ov_DISPLAY_EXTENT property.
     * 
     * @return
     *     possible object is
     *     {@link Extent }
     *     
     */
    public Extent getOV_DISPLAY_EXTENT() {
        return ov_DISPLAY_EXTENT;
    }

    /**
     * Sets the value of the ov_DISPLAY_EXTENT property.
     * 
     * @param value
     *     allowed object is
     *     {@link Extent }
     *     
     */
    public void setOV_DISPLAY_EXTENT(Extent value) {
        this.ov_DISPLAY_EXTENT = value;
    }

    /**
     * Gets the value of the dynamicoverview property.
     * 
     */
    public boolean isDynamicoverview() {
        // A missing dynamicoverview attribute reads as false, matching the schema default.
        if (dynamicoverview == null) {
            return false;
        } else {
            return dynamicoverview;
        }
    }

    /**
     * Sets the value of the dynamicoverview property.
     * 
     */
    public void setDynamicoverview(Boolean value) {
        this.dynamicoverview = value;
    }

    /**
     * Gets the value of the extentfactor property.
     * 
     */
    public double getExtentfactor() {
        // A missing extentfactor reads as 5.0; a value set explicitly, including zero or negative,
        // is returned unchanged.
        if (extentfactor == null) {
            return  5.0D;
        } else {
            return extentfactor;
        }
    }

    /**
     * Sets the value of the extentfactor property.
     * 
     */
    public void setExtentfactor(Double value) {
        this.extentfactor = value;
    }

    /**
     * Gets the value of the overview_Width property.
     * 
     */
    public int getOverview_Width() {
        // A missing overview_width reads as 160, the schema default.
        if (overview_Width == null) {
            return  160;
        } else {
            return overview_Width;
        }
    }

    /**
     * Sets the value of the overview_Width property.
     * 
     */
    public void setOverview_Width(Integer value) {
        this.overview_Width = value;
    }

    /**
     * Gets the value of the overview_Height property.
     * 
     */
    public int getOverview_Height() {
        // A missing overview_height reads as 100, the schema default.
        if (overview_Height == null) {
            return  100;
        } else {
            return overview_Height;
        }
    }

    /**
     * Sets the value of the overview_Height property.
     * 
     */
    public void setOverview_Height(Integer value) {
        this.overview_Height = value;
    }

    /**
     * Gets the value of the rowID property.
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
     * Sets the value of the rowID property.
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
