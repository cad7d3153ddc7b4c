/*
 * Holds a shape as two required XML attributes: its kind, taken from Geometry_Type_List, and the
 * shape itself as a string.
 */
package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geometry")
public class Geometry {

    /**
     * The required flag shapes schema generation and validation; plain unmarshalling of XML
     * without the attribute leaves the field null.
     */
    @XmlAttribute(name = "type", required = true)
    protected Geometry_Type_List type;
    /**
     * Stored as text, and nothing here parses it or checks it against type.
     */
    @XmlAttribute(name = "geometry", required = true)
    protected String geometry;

    public Geometry_Type_List getType() {
        return type;
    }

    public void setType(Geometry_Type_List value) {
        this.type = value;
    }

    public String getGeometry() {
        return geometry;
    }

    public void setGeometry(String value) {
        this.geometry = value;
    }
}
