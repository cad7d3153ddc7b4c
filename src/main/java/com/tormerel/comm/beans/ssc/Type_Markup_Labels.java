/*
 * Collects the label texts and label symbols of a markup item: single overall, area, free and
 * marker labels, per-segment and per-vertex label lists, a Type_Symbol_Ts and a Type_Symbol_Pms.
 * All eight fields are bound directly by field access and written in propOrder sequence. The two
 * lists are created lazily by their getters; the other fields are plain references that stay null,
 * and are omitted from the XML, until set.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Type_Symbol_Pms;
import com.tormerel.comm.beans.esri.Type_Symbol_Ts;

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
@XmlType(name = "Type_Markup_Labels", propOrder = {"overall_Label", "segment_Labels", "vertex_Labels", "label_Symbol", "area_Label", "free_Label", "label_Symbol_Img", "marker_Label"})
public class Type_Markup_Labels extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "overall_label")
    protected String overall_Label;

    @XmlElement(name = "segment_labels")
    protected List<String> segment_Labels;

    @XmlElement(name = "vertex_labels")
    protected List<String> vertex_Labels;

    // Both this symbol and label_Symbol_Img may be set at once, since nothing here makes them
    // exclusive.
    @XmlElement(name = "label_symbol")
    protected Type_Symbol_Ts label_Symbol;

    @XmlElement(name = "area_label")
    protected String area_Label;

    @XmlElement(name = "free_label")
    protected String free_Label;

    @XmlElement(name = "label_symbol_img")
    protected Type_Symbol_Pms label_Symbol_Img;

    @XmlElement(name = "marker_label")
    protected String marker_Label;

    public String getOverall_Label() {
        return overall_Label;
    }

    public void setOverall_Label(String value) {
        this.overall_Label = value;
    }

    // Creates the list on the first call so callers can append straight away. The returned list is
    // the field itself, so changes to it show up on marshalling. Nothing here ties the number of
    // segment labels to the number of segments in any geometry.
    public List<String> getSegment_Labels() {
        if (segment_Labels == null) {
            segment_Labels = new ArrayList<String>();
        }
        return this.segment_Labels;
    }

    // Same lazy creation as the segment labels; each added string becomes one vertex_labels
    // element, in list order.
    public List<String> getVertex_Labels() {
        if (vertex_Labels == null) {
            vertex_Labels = new ArrayList<String>();
        }
        return this.vertex_Labels;
    }

    public Type_Symbol_Ts getLabel_Symbol() {
        return label_Symbol;
    }

    public void setLabel_Symbol(Type_Symbol_Ts value) {
        this.label_Symbol = value;
    }

    public String getArea_Label() {
        return area_Label;
    }

    public void setArea_Label(String value) {
        this.area_Label = value;
    }

    public String getFree_Label() {
        return free_Label;
    }

    public void setFree_Label(String value) {
        this.free_Label = value;
    }

    public Type_Symbol_Pms getLabel_Symbol_Img() {
        return label_Symbol_Img;
    }

    public void setLabel_Symbol_Img(Type_Symbol_Pms value) {
        this.label_Symbol_Img = value;
    }

    public void setMarker_Label(String value) {
        this.marker_Label = value;
    }

}
