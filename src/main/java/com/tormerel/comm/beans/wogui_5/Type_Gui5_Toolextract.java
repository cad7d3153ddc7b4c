/*
 * Configures extraction with separate raster and vector projection lists plus a default projection
 * id, in that order. Both lists are created lazily by their getters and filled in place, and JAXB
 * binds the fields directly. The default id is a free string and is not tied to either list here.
 */
package com.tormerel.comm.beans.wogui_5;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Toolextract", propOrder = {"raster_Projections", "vector_Projections", "defaultProjectionId"})
public class Type_Gui5_Toolextract extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    // Kept apart from vector_Projections, so the same projection may appear in both lists.
    @XmlElement(name = "raster_projections")
    protected List<Type_Gui5_Projection> raster_Projections;

    @XmlElement(name = "vector_projections")
    protected List<Type_Gui5_Projection> vector_Projections;

    @XmlElement(name = "defaultProjectionId")
    protected String defaultProjectionId;

    public List<Type_Gui5_Projection> getRaster_Projections() {
        if (raster_Projections == null) {
            raster_Projections = new ArrayList<Type_Gui5_Projection>();
        }
        return this.raster_Projections;
    }

    public List<Type_Gui5_Projection> getVector_Projections() {
        if (vector_Projections == null) {
            vector_Projections = new ArrayList<Type_Gui5_Projection>();
        }
        return this.vector_Projections;
    }

    // Stores the id as given; null omits it.
    public void setDefaultProjectionId(String value) {
        this.defaultProjectionId = value;
    }

}
