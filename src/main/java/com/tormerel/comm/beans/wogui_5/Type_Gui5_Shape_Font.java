/*
 * Holds text styling for a shape: background switch and color, family, size, color, style,
 * background type and x/y offsets. It is bound by JAXB field access, and propOrder fixes the
 * element order. Most properties have a getter and a setter. The offsets can only be read from
 * Java, so they are filled only when XML is unmarshalled into the fields, and otherwise stay null.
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
@XmlType(name = "Type_Gui5_Shape_Font", propOrder = {"enableBackground", "background", "family", "size", "color", "style", "backgroundType", "offsetX", "offsetY"})
public class Type_Gui5_Shape_Font extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // JAXB reads this field directly, so the is-prefixed getter on a Boolean wrapper has no effect
    // on marshalling. Callers must expect the getter to return null when the element was absent.
    @XmlElement(name = "enableBackground")
    protected Boolean enableBackground;

    @XmlElement(name = "background")
    protected String background;

    @XmlElement(name = "family")
    protected Enum_Gui5_Font_Family family;

    // An unbounded integer, so any size in the XML binds without overflow. It is not
    // range-checked, so zero or negative sizes pass through.
    @XmlElement(name = "size")
    protected BigInteger size;

    @XmlElement(name = "color")
    protected String color;

    @XmlElement(name = "style")
    protected Enum_Gui5_Font_Style style;

    // The background type and enableBackground are stored separately, and nothing here keeps them
    // consistent with each other.
    @XmlElement(name = "backgroundType")
    protected Enum_Gui5_Font_Background_Type backgroundType;

    // Only getters exist for offsetX and offsetY, so these values come solely from unmarshalled
    // XML through the fields, and they stay null on beans built in Java.
    @XmlElement(name = "offsetX")
    protected Double offsetX;

    @XmlElement(name = "offsetY")
    protected Double offsetY;

    public Boolean isEnableBackground() {
        return enableBackground;
    }

    public void setEnableBackground(Boolean value) {
        this.enableBackground = value;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String value) {
        this.background = value;
    }

    public Enum_Gui5_Font_Family getFamily() {
        return family;
    }

    public void setFamily(Enum_Gui5_Font_Family value) {
        this.family = value;
    }

    public BigInteger getSize() {
        return size;
    }

    public void setSize(BigInteger value) {
        this.size = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String value) {
        this.color = value;
    }

    public Enum_Gui5_Font_Style getStyle() {
        return style;
    }

    public void setStyle(Enum_Gui5_Font_Style value) {
        this.style = value;
    }

    public Enum_Gui5_Font_Background_Type getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(Enum_Gui5_Font_Background_Type value) {
        this.backgroundType = value;
    }

    public Double getOffsetX() {
        return offsetX;
    }

    public Double getOffsetY() {
        return offsetY;
    }

}
