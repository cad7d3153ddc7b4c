/*
 * A center point with scale and rotation, all as nullable Double values set one by one.
 * Type_Get_Index_Info_Request carries a list of these as centerPointScales.
 */
package com.tormerel.comm.beans.wox;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print-service extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Centerpoint_Scale", propOrder = {"centerX", "centerY", "scale", "rotation"})
public class Type_Centerpoint_Scale extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Nullable, so each of the four values is optional on its own; a null value writes no element
    // rather than zero.
    @XmlElement(name = "centerX")
    protected Double centerX;

    @XmlElement(name = "centerY")
    protected Double centerY;

    @XmlElement(name = "scale")
    protected Double scale;

    @XmlElement(name = "rotation")
    protected Double rotation;

    public void setCenterX(Double value) {
        this.centerX = value;
    }

    public void setCenterY(Double value) {
        this.centerY = value;
    }

    // Stored as given; nothing here checks for zero or negative values.
    public void setScale(Double value) {
        this.scale = value;
    }

    public void setRotation(Double value) {
        this.rotation = value;
    }

}
