/*
 * Map fragment for markup: a list of markup elements, a markup id, and the display resolution,
 * scale, unit and angle, written after the inherited transparency. The display values and id have
 * only setters, so callers build this fragment and then marshal it. Elements are written in
 * propOrder sequence.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.esri.Enum_Length_Unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Map_Fragment_Markup", propOrder = {"markup_Elements", "id_Markup", "display_Resolution", "display_Scale", "display_Unit", "display_Angle"})
public class Type_Map_Fragment_Markup extends Type_Map_Fragment implements Serializable {

    private static final long serialVersionUID = 1L;

    // Each Type_Markup_Elements entry is written as its own markup_elements element, with no
    // wrapper around the list.
    @XmlElement(name = "markup_elements")
    protected List<Type_Markup_Elements> markup_Elements;

    @XmlElement(name = "id_markup")
    protected String id_Markup;

    @XmlElement(name = "display_resolution")
    protected Double display_Resolution;

    @XmlElement(name = "display_scale")
    protected Double display_Scale;

    // Enum_Length_Unit constant written as its XML value. Null omits it.
    @XmlElement(name = "display_unit")
    protected Enum_Length_Unit display_Unit;

    @XmlElement(name = "display_angle")
    protected Double display_Angle;

    // Overrides the superclass getter and returns the same inherited field, so it behaves the same
    // as the base version.
    public Integer getTransparency() {
        return transparency;
    }

    // Lazily creates the list and returns the live instance. Callers add markup elements to it,
    // since there is no setter.
    public List<Type_Markup_Elements> getMarkup_Elements() {
        if (markup_Elements == null) {
            markup_Elements = new ArrayList<Type_Markup_Elements>();
        }
        return this.markup_Elements;
    }

    public void setId_Markup(String value) {
        this.id_Markup = value;
    }

    public void setDisplay_Resolution(Double value) {
        this.display_Resolution = value;
    }

    public void setDisplay_Scale(Double value) {
        this.display_Scale = value;
    }

    public void setDisplay_Unit(Enum_Length_Unit value) {
        this.display_Unit = value;
    }

    public void setDisplay_Angle(Double value) {
        this.display_Angle = value;
    }

}
