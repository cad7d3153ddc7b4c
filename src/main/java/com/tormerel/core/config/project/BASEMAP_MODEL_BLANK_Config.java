package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Base map for a blank background.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"basemapname",
    				"basemapinfo",
    				"metadata_Baseurl",
    				"metadata_Shortinfo"})

@XmlRootElement(name = "BASEMAP_MODEL_BLANK")
public class BASEMAP_MODEL_BLANK_Config
    extends ProjectConfigParameter implements Serializable
{

    // This constant is not named serialVersionUID, so Java serialization ignores it and computes
    // its own version from the class shape; adding or removing a field changes that computed
    // version.
    private final static long SERIAL_VERSION = 44441L;
    // Required in the schema, so unmarshalling a document without a basemapname element is a
    // validation error when a schema is enforced; with no schema the field simply stays null.
    @XmlElement(required = true)
    protected Basemapname_Config basemapname;
    // No annotation here, so with field access JAXB maps it to an element named after the field,
    // "basemapinfo"; renaming the field changes the XML name.
    protected Basemapinfo_Config basemapinfo;
    // The element name is lower case while the field is not; the propOrder above lists the Java
    // field names, not these XML names.
    @XmlElement(name = "metadata_baseurl")
    protected Metadata_Baseurl_Config metadata_Baseurl;
    @XmlElement(name = "metadata_shortinfo")
    protected Metadata_Shortinfo_Config metadata_Shortinfo;
    // Kept as a Boolean so an absent attribute stays null and is omitted on marshalling; the
    // getter turns null into true.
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
    // Declared required, yet nothing in this class rejects a null value; the check only happens
    // where the schema is validated.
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
        // A static final field is not a JAXB property under field access, so this value is not
        // read from or written to the XML by this annotation alone.
        @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Basic";
    // Mapped as the attribute "RowID" with a capital R and I, exactly as spelled here; the name is
    // case sensitive in XML.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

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
        // Absent attribute means encode: null yields true, so only an explicit false turns
        // encoding off.
        if (metadata_Baseurl_Encode == null) {
            return true;
        } else {
            // Auto-unboxing is safe here because the null case was handled above.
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
