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
 * <p>
 * Image and pixel offset of the meeting point marker shown on the map.
 * </p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "MEETINGPTSYM")
public class MEETINGPTSYM_Config extends ProjectConfigParameter implements Serializable {

    /**
     * Shared serialVersionUID; do not change it while stored serialized instances must still load.
     */
    private static final long serialVersionUID = 44441L;

    /**
     * Required by the schema, but a document lacking it still unmarshals with null here.
     */
    @XmlAttribute(name = "meetingptsymimage", required = true)
    protected String meetingptsymimage;

    @XmlAttribute(name = "extcallid")
    protected String extcallid;
    //Offset
    @XmlAttribute(name = "mp_offset_x_px")
    protected BigInteger mp_Offset_X_Px;

    @XmlAttribute(name = "mp_offset_y_px")
    protected BigInteger mp_Offset_Y_Px;

    /**
     * Static final, so it is ignored by field-based XML binding despite the annotation.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic"; 

    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Default no-arg constructor
     *
     */
    public MEETINGPTSYM_Config() {
        super();
    }

    /**
     * Gets the value of meetingptsymimage property.
     *
     * @return possible object is {@link String }
     */
    public String getMeetingptsymimage() {
        return meetingptsymimage;
    }

    /**
     * Sets the value of meetingptsymimage property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMeetingptsymimage(String value) {
        this.meetingptsymimage = value;
    }

    /**
     * Gets the value of the extcallid property.
     *
     * @return possible object is {@link String }
     */
    public String getExtcallid() {
        return extcallid;
    }

    /**
     * Sets the value of the extcallid property.
     *
     * @param value allowed object is {@link String }
     */
    public void setExtcallid(String value) {
        this.extcallid = value;
    }

    /**
     * Gets the value of the mp_Offset_X_Px property.
     *
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getMp_Offset_X_Px() {
        // A fresh BigInteger zero is created per call for an absent x offset; the stored field
        // stays null.
        if (mp_Offset_X_Px == null) {
            return new java.math.BigInteger("0");
        } else {
            return mp_Offset_X_Px;
        }
    }

    /**
     * Sets the value of the mp_Offset_X_Px property.
     *
     * @param value allowed object is {@link BigInteger }
     */
    public void setMp_Offset_X_Px(BigInteger value) {
        this.mp_Offset_X_Px = value;
    }

    /**
     * Gets the value of the mp_Offset_Y_Px property.
     *
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getMp_Offset_Y_Px() {
        if (mp_Offset_Y_Px == null) {
            return new java.math.BigInteger("0");
        } else {
            return mp_Offset_Y_Px;
        }
    }

    /**
     * Sets the value of the mp_Offset_Y_Px property.
     *
     * possible value allowed object is {@link BigInteger }
     */
    public void setMp_Offset_Y_Px(BigInteger value) {
        this.mp_Offset_Y_Px = value;
    }

    /**
     * Gets the value of the rowID property.
     *
     * @return possible object is {@link Long }
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     *
     * allowed object is {@link Long }
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
