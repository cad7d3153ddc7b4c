/*
 * One result record made of its field values, a centroid and an extent, each a nested bean
 * marshalled as one child element in that order.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Result_Record", propOrder = {"fields", "centroid", "extent"})
public class Type_Gui5_Result_Record extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // A single Type_Gui5_Result_Body_Field, not a list, despite the plural name; the individual
    // values live in its anies list.
    @XmlElement(name = "fields")
    protected Type_Gui5_Result_Body_Field fields;

    @XmlElement(name = "centroid")
    protected Type_Gui5_Centroid centroid;

    @XmlElement(name = "extent")
    protected Type_Gui5_Extent extent;

    // The setters store references, so the nested beans stay shared with the caller.
    public void setFields(Type_Gui5_Result_Body_Field value) {
        this.fields = value;
    }

    public void setCentroid(Type_Gui5_Centroid value) {
        this.centroid = value;
    }

    public void setExtent(Type_Gui5_Extent value) {
        this.extent = value;
    }

}
