/*
 * Configures the measure tool as one XML element, built on the markup bean, so its two selection
 * switches come first in the XML. The class adds fifteen display and input options, written in
 * propOrder order. They mix three-state checked values for segments, vertices, lengths and
 * subtotals, Booleans for offsets, hectometry, selection use and 3D per geometry, and one integer
 * label offset. Each setter only stores its value. JAXB binds the fields directly and leaves out
 * any that are null.
 */
package com.tormerel.comm.beans.wogui_5;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Toolmeasure", propOrder = {"show_Overall_Length", "show_Line_Segments", "show_Line_Vertices", "allow_Label_Offset", "default_Label_Offset", "show_Hectometry", "show_Subtotals", "show_Area_Segments", "show_Area_Vertices", "use_Selection_Point", "use_Selection_Polyline", "use_Selection_Polygon", "is_3D_Enabled_Point", "is_3D_Enabled_Polyline", "is_3D_Enabled_Polygon"})
public class Type_Gui5_Toolmeasure extends Type_Gui5_Toolmarkup implements Serializable {

    private static final long serialVersionUID = 1L;

    // Uses Enum_Gui5_Checked_State rather than Boolean. Its constants are defined elsewhere, and
    // null omits the element.
    @XmlElement(name = "show_overall_length")
    protected Enum_Gui5_Checked_State show_Overall_Length;

    @XmlElement(name = "show_line_segments")
    protected Enum_Gui5_Checked_State show_Line_Segments;

    @XmlElement(name = "show_line_vertices")
    protected Enum_Gui5_Checked_State show_Line_Vertices;

    // Stored separately from default_Label_Offset, and nothing here makes one depend on the other.
    @XmlElement(name = "allow_label_offset")
    protected Boolean allow_Label_Offset;

    // Integer wrapper with no range or unit checked here; null omits it.
    @XmlElement(name = "default_label_offset")
    protected Integer default_Label_Offset;

    @XmlElement(name = "show_hectometry")
    protected Boolean show_Hectometry;

    @XmlElement(name = "show_subtotals")
    protected Enum_Gui5_Checked_State show_Subtotals;

    @XmlElement(name = "show_area_segments")
    protected Enum_Gui5_Checked_State show_Area_Segments;

    @XmlElement(name = "show_area_vertices")
    protected Enum_Gui5_Checked_State show_Area_Vertices;

    // The three use_selection flags, one each for point, polyline and polygon, are independent.
    // They sit alongside the inherited use_Selection and provide_Selection, which are written
    // earlier in the XML.
    @XmlElement(name = "use_selection_point")
    protected Boolean use_Selection_Point;

    @XmlElement(name = "use_selection_polyline")
    protected Boolean use_Selection_Polyline;

    @XmlElement(name = "use_selection_polygon")
    protected Boolean use_Selection_Polygon;

    // The three 3D switches, one each for point, polyline and polygon, are set separately.
    @XmlElement(name = "is_3d_enabled_point")
    protected Boolean is_3D_Enabled_Point;

    @XmlElement(name = "is_3d_enabled_polyline")
    protected Boolean is_3D_Enabled_Polyline;

    @XmlElement(name = "is_3d_enabled_polygon")
    protected Boolean is_3D_Enabled_Polygon;

    // Stores the enum constant as given, with no default substituted for null.
    public void setShow_Overall_Length(Enum_Gui5_Checked_State value) {
        this.show_Overall_Length = value;
    }

    public void setShow_Line_Segments(Enum_Gui5_Checked_State value) {
        this.show_Line_Segments = value;
    }

    public void setShow_Line_Vertices(Enum_Gui5_Checked_State value) {
        this.show_Line_Vertices = value;
    }

    public void setAllow_Label_Offset(Boolean value) {
        this.allow_Label_Offset = value;
    }

    // Accepted even if allow_Label_Offset is false or null, since no cross-check is made.
    public void setDefault_Label_Offset(Integer value) {
        this.default_Label_Offset = value;
    }

    public void setShow_Hectometry(Boolean value) {
        this.show_Hectometry = value;
    }

    public void setShow_Subtotals(Enum_Gui5_Checked_State value) {
        this.show_Subtotals = value;
    }

    public void setShow_Area_Segments(Enum_Gui5_Checked_State value) {
        this.show_Area_Segments = value;
    }

    public void setShow_Area_Vertices(Enum_Gui5_Checked_State value) {
        this.show_Area_Vertices = value;
    }

    public void setUse_Selection_Point(Boolean value) {
        this.use_Selection_Point = value;
    }

    public void setUse_Selection_Polyline(Boolean value) {
        this.use_Selection_Polyline = value;
    }

    public void setUse_Selection_Polygon(Boolean value) {
        this.use_Selection_Polygon = value;
    }

    // Each 3D setter affects only its own geometry type, so enabling all three takes three calls.
    public void setIs_3D_Enabled_Point(Boolean value) {
        this.is_3D_Enabled_Point = value;
    }

    public void setIs_3D_Enabled_Polyline(Boolean value) {
        this.is_3D_Enabled_Polyline = value;
    }

    public void setIs_3D_Enabled_Polygon(Boolean value) {
        this.is_3D_Enabled_Polygon = value;
    }

}
