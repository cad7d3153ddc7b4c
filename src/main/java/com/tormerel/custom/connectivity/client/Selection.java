/*
 * Names the target of an edit request through two required string attributes, a layer id and a
 * geometry, and serves as the SELECTION element of REQ_EDIT_CREATE_Client.
 */
package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "selection")
public class Selection {

    @XmlAttribute(name = "layerid", required = true)
    protected String layerid;
    /**
     * Kept as plain text, unlike Geometry, which types its shape kind; nothing here validates the
     * value.
     */
    @XmlAttribute(name = "geometry", required = true)
    protected String geometry;

    public String getLayerid() {
        return layerid;
    }

    public void setLayerid(String value) {
        this.layerid = value;
    }

    public String getGeometry() {
        return geometry;
    }

    public void setGeometry(String value) {
        this.geometry = value;
    }
}
