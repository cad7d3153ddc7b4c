package com.tormerel.comm.beans.esri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Symbol_Sms", propOrder = {"type", "angle", "size", "colors", "style", "outline"})
public class Type_Symbol_Sms extends Type_Symbol implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "type")
    protected Enum_Symbol_Type type;

    @XmlElement(name = "angle")
    protected Double angle;

    @XmlElement(name = "size")
    protected Double size;

    @XmlElement(name = "color")
    protected List<Integer> colors;

    @XmlElement(name = "style")
    protected Enum_Sms_Style style;

    @XmlElement(name = "outline")
    protected Type_Outline_Sms outline;

    public void setType(Enum_Symbol_Type value) {
        this.type = value;
    }

    public Double getAngle() {
        return angle;
    }

    public void setAngle(Double value) {
        this.angle = value;
    }

    public Double getSize() {
        return size;
    }

    public void setSize(Double value) {
        this.size = value;
    }

    public List<Integer> getColors() {
        if (colors == null) {
            colors = new ArrayList<Integer>();
        }
        return this.colors;
    }

    public Enum_Sms_Style getStyle() {
        return style;
    }

    public void setStyle(Enum_Sms_Style value) {
        this.style = value;
    }

    public Type_Outline_Sms getOutline() {
        return outline;
    }

    public void setOutline(Type_Outline_Sms value) {
        this.outline = value;
    }

}
