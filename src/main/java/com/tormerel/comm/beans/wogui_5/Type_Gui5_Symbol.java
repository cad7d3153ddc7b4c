/*
 * Describes a point symbol through an image id, an image URL and integer x/y offsets. All four are
 * set-only and written by JAXB through field access in the order imageId, imageUrl, XOff, YOff.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Symbol", propOrder = {"imageId", "imageUrl", "XOff", "YOff"})
public class Type_Gui5_Symbol extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // The id and the URL are stored independently, and nothing requires that exactly one of them
    // be set.
    @XmlElement(name = "imageId")
    protected String imageId;

    @XmlElement(name = "imageUrl")
    protected String imageUrl;

    // Under field access the property name is the field name itself, so the propOrder entry "XOff"
    // must keep this exact capitalization.
    @XmlElement(name = "XOff")
    protected Integer XOff;

    @XmlElement(name = "YOff")
    protected Integer YOff;

    public void setImageId(String value) {
        this.imageId = value;
    }

    public void setImageUrl(String value) {
        this.imageUrl = value;
    }

    public void setXOff(Integer value) {
        this.XOff = value;
    }

    public void setYOff(Integer value) {
        this.YOff = value;
    }

}
