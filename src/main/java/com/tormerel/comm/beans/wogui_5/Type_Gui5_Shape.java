/*
 * Describes one drawable shape for the GUI5 client as a JAXB-bound bean: identity, shape type,
 * geometry text, target and placement values, plus three nested beans for style, labels and
 * markers and a spatial reference. Field access binds the protected fields directly, and propOrder
 * fixes the XML element order from rotation through circle_Rings. Every property is a reference
 * type, so any field left null is simply omitted from the written XML rather than sent with a
 * default. A few properties (sr, target and the circle values) can only be set from Java and are
 * reached on marshalling through the fields themselves.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Shape", propOrder = {"rotation", "id", "type", "style", "sr", "labels", "markers", "target", "geometry", "url", "offset", "radius", "text", "circle_Crosshair_Type", "circle_Label", "circle_Rings"})
public class Type_Gui5_Shape extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // propOrder names the Java fields (for example circle_Crosshair_Type), while the element names
    // here are lowercase. Renaming a field without changing its propOrder entry makes JAXB reject
    // the class when the context is built.
    @XmlElement(name = "rotation")
    protected Double rotation;

    @XmlElement(name = "id")
    protected String id;

    @XmlElement(name = "type")
    protected Enum_Gui5_Shape_Type type;

    @XmlElement(name = "style")
    protected Type_Gui5_Shape_Style style;

    // Nested spatial reference bean written as the sr element; it reaches the XML only through the
    // field, because Java code can only set it.
    @XmlElement(name = "sr")
    protected Type_Gui5_Spatial_Reference sr;

    @XmlElement(name = "labels")
    protected Type_Gui5_Shape_Labels labels;

    @XmlElement(name = "markers")
    protected Type_Gui5_Shape_Markers markers;

    @XmlElement(name = "target")
    protected Enum_Gui5_Target_Type target;

    // Geometry is carried as an opaque string. This bean does not parse or check it, so its format
    // is whatever producer and client agree on.
    @XmlElement(name = "geometry")
    protected String geometry;

    @XmlElement(name = "url")
    protected String url;

    // The offset is a string and is not split into coordinates here, unlike the numeric offsetX
    // and offsetY of the font bean.
    @XmlElement(name = "offset")
    protected String offset;

    @XmlElement(name = "radius")
    protected Double radius;

    @XmlElement(name = "text")
    protected String text;

    // The circle_ fields follow radius in propOrder and are written last. They are plain values
    // with no check tying them to a particular shape type.
    @XmlElement(name = "circle_crosshair_type")
    protected String circle_Crosshair_Type;

    @XmlElement(name = "circle_label")
    protected Boolean circle_Label;

    // BigInteger maps to an unbounded xs:integer, so no int overflow can occur during binding. The
    // value is also not range-checked here, so zero or negative ring counts pass through
    // unchanged.
    @XmlElement(name = "circle_rings")
    protected BigInteger circle_Rings;

    public Double getRotation() {
        return rotation;
    }

    public void setRotation(Double value) {
        this.rotation = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public Enum_Gui5_Shape_Type getType() {
        return type;
    }

    public void setType(Enum_Gui5_Shape_Type value) {
        this.type = value;
    }

    public Type_Gui5_Shape_Style getStyle() {
        return style;
    }

    public void setStyle(Type_Gui5_Shape_Style value) {
        this.style = value;
    }

    // Setting null removes the sr element from the next marshalled output. There is no getter, so
    // Java code cannot read back the stored value.
    public void setSr(Type_Gui5_Spatial_Reference value) {
        this.sr = value;
    }

    public Type_Gui5_Shape_Labels getLabels() {
        return labels;
    }

    public void setLabels(Type_Gui5_Shape_Labels value) {
        this.labels = value;
    }

    public Type_Gui5_Shape_Markers getMarkers() {
        return markers;
    }

    public void setMarkers(Type_Gui5_Shape_Markers value) {
        this.markers = value;
    }

    // Like sr, the target is write-only from Java and is marshalled from the field. Null drops the
    // element.
    public void setTarget(Enum_Gui5_Target_Type value) {
        this.target = value;
    }

    public String getGeometry() {
        return geometry;
    }

    public void setGeometry(String value) {
        this.geometry = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String value) {
        this.offset = value;
    }

    public Double getRadius() {
        return radius;
    }

    public void setRadius(Double value) {
        this.radius = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        this.text = value;
    }

    public void setCircle_Crosshair_Type(String value) {
        this.circle_Crosshair_Type = value;
    }

    public void setCircle_Label(Boolean value) {
        this.circle_Label = value;
    }

    public void setCircle_Rings(BigInteger value) {
        this.circle_Rings = value;
    }

}
