/*
 * Describes a text font: a numeric size, three enumerated attributes and a free-text family name.
 * JAXB maps them field by field in the order given by propOrder.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Font", propOrder = {"size", "decoration", "style", "weight", "family"})
public class Type_Font extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Boxed, so null means no size was given; unboxing it in arithmetic throws
    // NullPointerException.
    @XmlElement(name = "size")
    protected Double size;

    // decoration, style and weight are enum types, so only their declared constants can be stored
    // here, and any conversion from text depends on those types.
    @XmlElement(name = "decoration")
    protected Enum_Font_Decoration decoration;

    @XmlElement(name = "style")
    protected Enum_Font_Style style;

    @XmlElement(name = "weight")
    protected Enum_Font_Weight weight;

    // family is unchecked free text; any string, including an empty one, is stored as given.
    @XmlElement(name = "family")
    protected String family;

    public Double getSize() {
        return size;
    }

    public void setSize(Double value) {
        this.size = value;
    }

    public Enum_Font_Decoration getDecoration() {
        return decoration;
    }

    public void setDecoration(Enum_Font_Decoration value) {
        this.decoration = value;
    }

    public Enum_Font_Style getStyle() {
        return style;
    }

    public void setStyle(Enum_Font_Style value) {
        this.style = value;
    }

    public Enum_Font_Weight getWeight() {
        return weight;
    }

    public void setWeight(Enum_Font_Weight value) {
        this.weight = value;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String value) {
        this.family = value;
    }

}
