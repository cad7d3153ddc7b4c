package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Defines a background map made of map service references and groups.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"mapservice_REFERENCESAndMAPSERVICE_REFERENCE_WMSAndMAPSERVICE_GROUPS",
    				"basemapname",
    				"basemapinfo",
    				"metadata_Baseurl",
    				"metadata_Shortinfo"})

@XmlRootElement(name = "BASEMAP_MODEL")
public class BASEMAP_MODEL_Config
    extends ProjectConfigParameter implements Serializable
{

    // Not named serialVersionUID, so it has no effect on Java serialization.
    private final static long SERIAL_VERSION = 44441L;
    // One mixed list holds all three element kinds; JAXB picks the element name from each entry's
    // runtime class, so an entry of any other ProjectConfigParameter subclass cannot be marshalled
    // by this mapping.
    @XmlElements({
        // Document order of the three kinds is kept as it appears in the list, e.g. REFERENCE,
        // GROUP, REFERENCE_WMS stays in that order when written back.
        @XmlElement(name = "MAPSERVICE_REFERENCE", type = MAPSERVICE_REFERENCE_Config.class),
        @XmlElement(name = "MAPSERVICE_REFERENCE_WMS", type = MAPSERVICE_REFERENCE_WMS_Config.class),
        @XmlElement(name = "MAPSERVICE_GROUP", type = MAPSERVICE_GROUP_Config.class)
    })
    protected List<ProjectConfigParameter> mapservice_REFERENCESAndMAPSERVICE_REFERENCE_WMSAndMAPSERVICE_GROUPS = new FixedList<ProjectConfigParameter>();
    // The list above comes first in propOrder, so on output all service references and groups are
    // written before basemapname.
    @XmlElement(required = true)
    protected Basemapname_Config basemapname;
    // Unannotated, so it maps to an element named "basemapinfo" after the field name.
    protected Basemapinfo_Config basemapinfo;
    @XmlElement(name = "metadata_baseurl")
    protected Metadata_Baseurl_Config metadata_Baseurl;
    @XmlElement(name = "metadata_shortinfo")
    protected Metadata_Shortinfo_Config metadata_Shortinfo;
    // Kept as a Boolean so an absent attribute stays absent on marshalling; the getter reads null
    // as true.
    @XmlAttribute(name = "metadata_baseurl_encode")
    protected Boolean metadata_Baseurl_Encode;
    /**
     * Unique ID for the base map.
     *
     */
    @XmlAttribute(name = "id_basemap_model", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Basemap_Model;
    // Required in the schema, but nothing in this class checks it for null.
    @XmlAttribute(name = "extcallid", required = true)
    protected String extcallid;
    /**
     * An URL for a preview image.
     *
     */
    @XmlAttribute(name = "thumbnail_url")
    protected String thumbnail_Url;
    /**
     * A reference to a BASEMAP_MODEL_CATEGORY.
     *
     */
    @XmlAttribute(name = "ref_basemap_model_category")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Basemap_Model_Category;
        // Static fields are not bound under field access, so this constant does not appear in the
        // XML through this annotation alone.
        @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Basic";
    // The attribute name "RowID" is case sensitive.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the mapservice_REFERENCESAndMAPSERVICE_REFERENCE_WMSAndMAPSERVICE_GROUPS property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mapservice_REFERENCESAndMAPSERVICE_REFERENCE_WMSAndMAPSERVICE_GROUPS property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMAPSERVICE_REFERENCESAndMAPSERVICE_REFERENCE_WMSAndMAPSERVICE_GROUPS().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MAPSERVICE_REFERENCE_Config }
     * {@link MAPSERVICE_GROUP_Config }
     * {@link MAPSERVICE_REFERENCE_WMS_Config }
     * 
     * 
     */
    public List<ProjectConfigParameter> getMAPSERVICE_REFERENCESAndMAPSERVICE_REFERENCE_WMSAndMAPSERVICE_GROUPS() {
        // A null list is replaced by a new empty one, so the getter never returns null.
        if (mapservice_REFERENCESAndMAPSERVICE_REFERENCE_WMSAndMAPSERVICE_GROUPS == null) {
            mapservice_REFERENCESAndMAPSERVICE_REFERENCE_WMSAndMAPSERVICE_GROUPS = new FixedList<ProjectConfigParameter>();
        }
        // This is the live list, not a copy; adding to it changes what gets marshalled.
        return this.mapservice_REFERENCESAndMAPSERVICE_REFERENCE_WMSAndMAPSERVICE_GROUPS;
    }

    /**
     * Gets the value of the basemapname property.
     *
     * @return
     *     possible object is
     *     {@link Basemapname_Config }
     *
     */
    public Basemapname_Config getBasemapname() {
        return basemapname;
    }

    /**
     * Sets the value of the basemapname property.
     *
     * @param value
     *     allowed object is
     *     {@link Basemapname_Config }
     *
     */
    public void setBasemapname(Basemapname_Config value) {
        this.basemapname = value;
    }

    /**
     * Gets the value of the basemapinfo property.
     *
     * @return
     *     possible object is
     *     {@link Basemapinfo_Config }
     *
     */
    public Basemapinfo_Config getBasemapinfo() {
        return basemapinfo;
    }

    /**
     * Sets the value of the basemapinfo property.
     *
     * @param value
     *     allowed object is
     *     {@link Basemapinfo_Config }
     *
     */
    public void setBasemapinfo(Basemapinfo_Config value) {
        this.basemapinfo = value;
    }

    /**
     * Gets the value of the metadata_Baseurl property.
     *
     * @return
     *     possible object is
     *     {@link Metadata_Baseurl_Config }
     *
     */
    public Metadata_Baseurl_Config getMetadata_Baseurl() {
        return metadata_Baseurl;
    }

    /**
     * Sets the value of the metadata_Baseurl property.
     *
     * @param value
     *     allowed object is
     *     {@link Metadata_Baseurl_Config }
     *
     */
    public void setMetadata_Baseurl(Metadata_Baseurl_Config value) {
        this.metadata_Baseurl = value;
    }

    /**
     * Gets the value of the metadata_Shortinfo property.
     *
     * @return
     *     possible object is
     *     {@link Metadata_Shortinfo_Config }
     *
     */
    public Metadata_Shortinfo_Config getMetadata_Shortinfo() {
        return metadata_Shortinfo;
    }

    /**
     * Sets the value of the metadata_Shortinfo property.
     *
     * @param value
     *     allowed object is
     *     {@link Metadata_Shortinfo_Config }
     *
     */
    public void setMetadata_Shortinfo(Metadata_Shortinfo_Config value) {
        this.metadata_Shortinfo = value;
    }

    /**
     * Gets the value of the metadata_Baseurl_Encode property.
     *
     * @return
     *     the value, or true if not set
     *
     */
    public boolean isMetadata_Baseurl_Encode() {
        // Missing attribute means encode; only an explicit false disables it.
        if (metadata_Baseurl_Encode == null) {
            return true;
        } else {
            return metadata_Baseurl_Encode;
        }
    }

    /**
     * Sets the value of the metadata_Baseurl_Encode property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setMetadata_Baseurl_Encode(Boolean value) {
        this.metadata_Baseurl_Encode = value;
    }

    /**
     * Gets the value of the id_Basemap_Model property.
     *
     * @return
     *     possible object is
     *     {@link Object }
     *
     */
    public Object getId_Basemap_Model() {
        return id_Basemap_Model;
    }

    /**
     * Sets the value of the id_Basemap_Model property.
     *
     * @param value
     *     allowed object is
     *     {@link Object }
     *
     */
    public void setId_Basemap_Model(Object value) {
        this.id_Basemap_Model = value;
    }

    /**
     * Gets the value of the extcallid property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getExtcallid() {
        return extcallid;
    }

    /**
     * Sets the value of the extcallid property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setExtcallid(String value) {
        this.extcallid = value;
    }

    /**
     * Gets the value of the thumbnail_Url property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getThumbnail_Url() {
        return thumbnail_Url;
    }

    /**
     * Sets the value of the thumbnail_Url property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setThumbnail_Url(String value) {
        this.thumbnail_Url = value;
    }

    /**
     * Gets the value of the ref_Basemap_Model_Category property.
     *
     * @return
     *     possible object is
     *     {@link Object }
     *
     */
    public Object getRef_Basemap_Model_Category() {
        return ref_Basemap_Model_Category;
    }

    /**
     * Sets the value of the ref_Basemap_Model_Category property.
     *
     * @param value
     *     allowed object is
     *     {@link Object }
     *
     */
    public void setRef_Basemap_Model_Category(Object value) {
        this.ref_Basemap_Model_Category = value;
    }


    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }

}
