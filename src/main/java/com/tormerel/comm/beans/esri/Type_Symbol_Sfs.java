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
@XmlType(name = "Type_Symbol_Sfs", propOrder = {"type", "colors", "angle", "style", "outline", "width"})
public class Type_Symbol_Sfs extends Type_Symbol implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "type")
    protected Enum_Symbol_Type type;

    @XmlElement(name = "color")
    protected List<Integer> colors;

    @XmlElement(name = "angle")
    protected Double angle;

    @XmlElement(name = "style")
    protected Enum_Sfs_Style style;

    @XmlElement(name = "outline")
    protected Type_Symbol_Sls outline;

    @XmlElement(name = "width")
    protected Double width;

    public Enum_Sfs_Style getStyle() {
        return style;
    }

    public void setStyle(Enum_Sfs_Style value) {
        this.style = value;
    }

    public Type_Symbol_Sls getOutline() {
        return outline;
    }

    public void setOutline(Type_Symbol_Sls value) {
        this.outline = value;
    }

    public Double getWidth() {
        return width;
    }

    public void setWidth(Double value) {
        this.width = value;
    }

    public Enum_Symbol_Type getType() {
        return type;
    }

    public void setType(Enum_Symbol_Type value) {
        this.type = value;
    }

    public List<Integer> getColors() {
        if (colors == null) {
            colors = new ArrayList<Integer>();
        }
        return this.colors;
    }

    public Double getAngle() {
        return angle;
    }

    public void setAngle(Double value) {
        this.angle = value;
    }
}
