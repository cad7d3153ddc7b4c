/*
 * Carries one feature, an attribute set, a geometry, a symbol and two strings, which JAXB writes
 * straight into the fields since the access type is FIELD. The propOrder list names Java fields,
 * so syn_Type appears there by its field name while its XML element is syn_type. Setters exist for
 * every field except compressedGeometry, which can only be read.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.comm.Type_Kvs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "esri_Feature", propOrder = {"attributes", "geometry", "symbol", "syn_Type", "compressedGeometry"})
public class Feature extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "attributes")
    protected Type_Kvs attributes;

    @XmlElement(name = "geometry")
    protected Type_Geometry geometry;

    @XmlElement(name = "symbol")
    protected Type_Symbol symbol;

    // The element name is lower-case syn_type while the field is syn_Type; renaming the field
    // without updating propOrder breaks the JAXB binding.
    @XmlElement(name = "syn_type")
    protected String syn_Type;

    // Held as a plain string; nothing in this class decodes it into the geometry field.
    @XmlElement(name = "compressedGeometry")
    protected String compressedGeometry;

    // Getters return the held reference itself, so changes made to the returned attributes object
    // show up in this feature.
    public Type_Kvs getAttributes() {
        return attributes;
    }

    public void setAttributes(Type_Kvs value) {
        this.attributes = value;
    }

    public Type_Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Type_Geometry value) {
        this.geometry = value;
    }

    public Type_Symbol getSymbol() {
        return symbol;
    }

    public void setSymbol(Type_Symbol value) {
        this.symbol = value;
    }

    public String getSyn_Type() {
        return syn_Type;
    }

    public void setSyn_Type(String value) {
        this.syn_Type = value;
    }

    public String getCompressedGeometry() {
        return compressedGeometry;
    }

}
