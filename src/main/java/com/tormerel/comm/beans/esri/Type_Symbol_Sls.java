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
@XmlType(name = "Type_Symbol_Sls", propOrder = {"type", "colors", "width", "style"})
public class Type_Symbol_Sls extends Type_Symbol implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "type")
    protected Enum_Symbol_Type type;

    @XmlElement(name = "color")
    protected List<Integer> colors;

    @XmlElement(name = "width")
    protected Double width;

    @XmlElement(name = "style")
    protected String style;

    public Double getWidth() {
        return width;
    }

    public void setWidth(Double value) {
        this.width = value;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String value) {
        this.style = value;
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
}
