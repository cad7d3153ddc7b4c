package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Has no XmlRootElement, so it is bound only when nested inside another element. Each getter
 * replaces null with a default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class IMAGE_BLENDING
    extends BundleConfigParameter
    implements Serializable
{

    private final static long serialVersion = 44442L;
    @XmlAttribute(name = "imagefile_output_type")
    protected Blending_Imageformat_List imagefile_Output_Type;
    @XmlAttribute(name = "jpg_quality")
    protected Long jpg_Quality;
    /**
     * BigInteger mirrors an unbounded schema integer; no range is enforced here.
     */
    @XmlAttribute(name = "transparency")
    protected BigInteger transparency;
    @XmlAttribute(name = "transparent_background")
    protected Boolean transparent_Background;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the imagefile_Output_Type property.
     * 
     * @return
     *     possible object is
     *     {@link Blending_Imageformat_List }
     *     
     */
    public Blending_Imageformat_List getImagefile_Output_Type() {
        // A missing output type defaults to JPG.
        if (imagefile_Output_Type == null) {
            return Blending_Imageformat_List.JPG;
        } else {
            return imagefile_Output_Type;
        }
    }

    /**
     * Sets the value of the imagefile_Output_Type property.
     * 
     * @param value
     *     allowed object is
     *     {@link Blending_Imageformat_List }
     *     
     */
    public void setImagefile_Output_Type(Blending_Imageformat_List value) {
        this.imagefile_Output_Type = value;
    }

    /**
     * Gets the value of the jpg_Quality property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public long getJpg_Quality() {
        // A missing jpg_quality defaults to 85; values set explicitly are returned unchanged,
        // without range checks.
        if (jpg_Quality == null) {
            return 85L;
        } else {
            return jpg_Quality;
        }
    }

    /**
     * Sets the value of the jpg_Quality property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setJpg_Quality(Long value) {
        this.jpg_Quality = value;
    }

    /**
     * Gets the value of the transparency property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTransparency() {
        if (transparency == null) {
            // A missing transparency defaults to zero; a new instance is built on each call.
            return new BigInteger("0");
        } else {
            return transparency;
        }
    }

    /**
     * Sets the value of the transparency property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTransparency(BigInteger value) {
        this.transparency = value;
    }

    /**
     * Gets the value of the transparent_Background property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isTransparent_Background() {
        // A missing transparent_background counts as true.
        if (transparent_Background == null) {
            return true;
        } else {
            return transparent_Background;
        }
    }

    /**
     * Sets the value of the transparent_Background property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setTransparent_Background(Boolean value) {
        this.transparent_Background = value;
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
