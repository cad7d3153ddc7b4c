/*
 * Carries a symbol with a style enum, an outline and a width. It inherits every Type_Symbol_Ts
 * field, and JAXB writes those fields ahead of these three.
 */
package com.tormerel.comm.beans.esri;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Symbol_Sfs", propOrder = {"style", "outline", "width"})
public class Type_Symbol_Sfs extends Type_Symbol_Ts implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "style")
    protected Enum_Sfs_Style style;

    // The outline is a full Type_Symbol_Sls, so it nests its own width and style plus all of that
    // class's inherited text-symbol fields.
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

}
