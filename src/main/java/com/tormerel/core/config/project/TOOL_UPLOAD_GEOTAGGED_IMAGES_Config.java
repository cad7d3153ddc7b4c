package com.tormerel.core.config.project;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für tool_upload_geotagged_images_ complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_upload_geotagged_images_", propOrder = {
    "editlayer",
    "geotagged_ATTRIBUTELIST"
})
@XmlRootElement(name = "TOOL_UPLOAD_GEOTAGGED_IMAGES")
public class TOOL_UPLOAD_GEOTAGGED_IMAGES_Config
    extends Tool_Base_Advanced
    implements Serializable
{

    // Same serialVersionUID as the other tool config classes here.
    private final static long serialVersionUID = 44441L;
    // Required in the schema, but the field is still null until set or unmarshalled, and the
    // getter does not guard against null.
    @XmlElement(name = "EDITLAYER", required = true)
    protected EDITLAYER_Config editlayer;
    @XmlElement(name = "GEOTAGGED_ATTRIBUTELIST", required = true)
    protected GEOTAGGED_ATTRIBUTELIST_Config geotagged_ATTRIBUTELIST;
    // Required attribute with no getter default; getSave_Path returns null when it is unset.
    @XmlAttribute(name = "save_path", required = true)
    protected String save_Path;
    @XmlAttribute(name = "quota")
    protected BigInteger quota;

    /**
     * Ruft den Wert der editlayer-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link EDITLAYER_Config }
     *     
     */
    public EDITLAYER_Config getEDITLAYER() {
        return editlayer;
    }

    /**
     * Legt den Wert der editlayer-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link EDITLAYER_Config }
     *     
     */
    public void setEDITLAYER(EDITLAYER_Config value) {
        this.editlayer = value;
    }

    /**
     * Ruft den Wert der geotagged_ATTRIBUTELIST-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link GEOTAGGED_ATTRIBUTELIST_Config }
     *     
     */
    public GEOTAGGED_ATTRIBUTELIST_Config getGEOTAGGED_ATTRIBUTELIST() {
        return geotagged_ATTRIBUTELIST;
    }

    /**
     * Legt den Wert der geotagged_ATTRIBUTELIST-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link GEOTAGGED_ATTRIBUTELIST_Config }
     *     
     */
    public void setGEOTAGGED_ATTRIBUTELIST(GEOTAGGED_ATTRIBUTELIST_Config value) {
        this.geotagged_ATTRIBUTELIST = value;
    }

    /**
     * Ruft den Wert der save_Path-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSave_Path() {
        return save_Path;
    }

    /**
     * Legt den Wert der save_Path-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSave_Path(String value) {
        this.save_Path = value;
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
        // Default quota here is 51200, fifty times the 1024 default of the geodata upload tool. A
        // new BigInteger is returned on each call and is never stored in the field.
        if (quota == null) {
            return new BigInteger("51200");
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

}
