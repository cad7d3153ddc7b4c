/*
 * Holds the line stroke of a shape style (color, opacity, width and a stroke-style enum), bound by
 * JAXB field access and written in the order color, opacity, width, style. No value is checked or
 * defaulted here, and a null property is simply not written.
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
@XmlType(name = "Type_Gui5_Shape_Stroke", propOrder = {"color", "opacity", "width", "style"})
public class Type_Gui5_Shape_Stroke extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "color")
    protected String color;

    // Opacity and width are boxed Doubles with no range check. A null value means the element is
    // absent, not zero.
    @XmlElement(name = "opacity")
    protected Double opacity;

    @XmlElement(name = "width")
    protected Double width;

    // A null style leaves the element out, so the client's own default applies.
    @XmlElement(name = "style")
    protected Enum_Gui5_Stroke_Style style;

    public String getColor() {
        return color;
    }

    public void setColor(String value) {
        this.color = value;
    }

    public Double getOpacity() {
        return opacity;
    }

    public void setOpacity(Double value) {
        this.opacity = value;
    }

    public Double getWidth() {
        return width;
    }

    public void setWidth(Double value) {
        this.width = value;
    }

    public Enum_Gui5_Stroke_Style getStyle() {
        return style;
    }

    public void setStyle(Enum_Gui5_Stroke_Style value) {
        this.style = value;
    }

}
