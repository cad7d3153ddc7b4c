/*
 * Groups stroke, font and fill into one style bean that a shape references through its style
 * element. JAXB writes the three nested beans in the order stroke, font, fill. Each part is
 * optional, and a null part drops that whole nested element.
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
@XmlType(name = "Type_Gui5_Shape_Style", propOrder = {"stroke", "font", "fill"})
public class Type_Gui5_Shape_Style extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Holds a reference to the stroke bean, not a copy, so changes made later to that bean show up
    // in this style too.
    @XmlElement(name = "stroke")
    protected Type_Gui5_Shape_Stroke stroke;

    @XmlElement(name = "font")
    protected Type_Gui5_Shape_Font font;

    @XmlElement(name = "fill")
    protected Type_Gui5_Shape_Fill fill;

    // Returns the stored reference itself, so changing the result changes this style.
    public Type_Gui5_Shape_Stroke getStroke() {
        return stroke;
    }

    public void setStroke(Type_Gui5_Shape_Stroke value) {
        this.stroke = value;
    }

    public Type_Gui5_Shape_Font getFont() {
        return font;
    }

    public void setFont(Type_Gui5_Shape_Font value) {
        this.font = value;
    }

    public Type_Gui5_Shape_Fill getFill() {
        return fill;
    }

    public void setFill(Type_Gui5_Shape_Fill value) {
        this.fill = value;
    }

}
