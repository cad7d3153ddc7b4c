/*
 * Holds the fill part of a shape style, an opacity and a color, as a JAXB bean written in that
 * order by propOrder. Either value may be null, and a null value is left out of the XML.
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
@XmlType(name = "Type_Gui5_Shape_Fill", propOrder = {"opacity", "color"})
public class Type_Gui5_Shape_Fill extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Opacity is a boxed Double with no range check. Null means the element is absent, not zero,
    // so readers must tell the two cases apart.
    @XmlElement(name = "opacity")
    protected Double opacity;

    // Color travels as a plain string and is passed on without validation.
    @XmlElement(name = "color")
    protected String color;

    public Double getOpacity() {
        return opacity;
    }

    public void setOpacity(Double value) {
        this.opacity = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String value) {
        this.color = value;
    }

}
