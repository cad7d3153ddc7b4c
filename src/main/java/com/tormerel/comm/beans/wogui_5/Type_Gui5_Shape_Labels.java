/*
 * Holds the label content for a shape: single area, overall and free labels, two lists of
 * per-vertex and per-segment labels, and two Boolean switches. It is bound by JAXB field access in
 * the order that propOrder gives. The two lists are created lazily by their getters and are
 * changed in place, because no setters exist for them. Null scalar fields and empty lists both
 * produce no elements.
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
@XmlType(name = "Type_Gui5_Shape_Labels", propOrder = {"area_Label", "vertex_Labels", "segment_Labels", "overall_Label", "is_Vertex_Coords", "is_Vertex_Subtotals", "free_Label"})
public class Type_Gui5_Shape_Labels extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "area_label")
    protected String area_Label;

    // Each string becomes one repeated vertex_labels element, in list order. The position in the
    // list is the only thing that links a label to its vertex, so reordering the list changes
    // which vertex gets which label.
    @XmlElement(name = "vertex_labels")
    protected List<String> vertex_Labels;

    // Segment labels work like vertex labels: one element per string, and order is kept. Nothing
    // checks that the count matches the shape's segment count.
    @XmlElement(name = "segment_labels")
    protected List<String> segment_Labels;

    @XmlElement(name = "overall_label")
    protected String overall_Label;

    @XmlElement(name = "is_vertex_coords")
    protected Boolean is_Vertex_Coords;

    @XmlElement(name = "is_vertex_subtotals")
    protected Boolean is_Vertex_Subtotals;

    @XmlElement(name = "free_label")
    protected String free_Label;

    public String getArea_Label() {
        return area_Label;
    }

    public void setArea_Label(String value) {
        this.area_Label = value;
    }

    // Returns the live list, creating it on first use, so add() on the result changes this bean.
    // Two calls return the same instance.
    public List<String> getVertex_Labels() {
        if (vertex_Labels == null) {
            vertex_Labels = new ArrayList<String>();
        }
        return this.vertex_Labels;
    }

    // Same lazy pattern as getVertex_Labels: the list is never null after this call, and changes
    // go straight into the bean.
    public List<String> getSegment_Labels() {
        if (segment_Labels == null) {
            segment_Labels = new ArrayList<String>();
        }
        return this.segment_Labels;
    }

    public String getOverall_Label() {
        return overall_Label;
    }

    public void setOverall_Label(String value) {
        this.overall_Label = value;
    }

    // The doubled is-prefix comes from the field name is_Vertex_Coords. The getter may return null
    // when the element was absent.
    public Boolean isIs_Vertex_Coords() {
        return is_Vertex_Coords;
    }

    public void setIs_Vertex_Coords(Boolean value) {
        this.is_Vertex_Coords = value;
    }

    public Boolean isIs_Vertex_Subtotals() {
        return is_Vertex_Subtotals;
    }

    public void setIs_Vertex_Subtotals(Boolean value) {
        this.is_Vertex_Subtotals = value;
    }

    public String getFree_Label() {
        return free_Label;
    }

    public void setFree_Label(String value) {
        this.free_Label = value;
    }

}
