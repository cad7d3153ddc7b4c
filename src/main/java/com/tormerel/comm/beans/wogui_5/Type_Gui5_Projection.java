/*
 * Describes a coordinate projection by value, label, id and coordinate format, plus clipboard and
 * geographic options. It can nest further projections of its own type. JAXB binds the fields
 * directly in propOrder sequence, so nested projections come between label and is_clipboard_xy.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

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
@XmlType(name = "Type_Gui5_Projection", propOrder = {"value", "label", "projections", "is_Clipboard_Xy", "is_Geographic", "id", "format"})
public class Type_Gui5_Projection extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "value")
    protected String value;

    @XmlElement(name = "label")
    protected String label;

    @XmlElement(name = "projections")
    protected List<Type_Gui5_Projection> projections;

    // Both flags are declared Object, so any value can be set. JAXB writes each according to its
    // runtime class, and null omits the element.
    @XmlElement(name = "is_clipboard_xy")
    protected Object is_Clipboard_Xy;

    @XmlElement(name = "is_geographic")
    protected Object is_Geographic;

    @XmlElement(name = "id")
    protected String id;

    // Only constants of Enum_Coords_Projection_Format can be set here. JAXB writes the chosen
    // constant using that enum's XML mapping.
    @XmlElement(name = "format")
    protected Enum_Coords_Projection_Format format;

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    // Creates the nested projection list lazily and returns the live list. Each child is
    // marshalled recursively as a full projection.
    public List<Type_Gui5_Projection> getProjections() {
        if (projections == null) {
            projections = new ArrayList<Type_Gui5_Projection>();
        }
        return this.projections;
    }

    public void setIs_Clipboard_Xy(Object value) {
        this.is_Clipboard_Xy = value;
    }

    public void setIs_Geographic(Object value) {
        this.is_Geographic = value;
    }

    public void setId(String value) {
        this.id = value;
    }

    public void setFormat(Enum_Coords_Projection_Format value) {
        this.format = value;
    }
}
