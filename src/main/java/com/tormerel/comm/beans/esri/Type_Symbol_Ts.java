package com.tormerel.comm.beans.esri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Symbol_Ts", propOrder = {"text", "verticalAlignment", "yoffset", "font", "backgroundColors", "borderLineColors", "angle", "horizontalAlignment", "xoffset", "backgroundMargin_Syns", "colors", "type", "borderLineSize", "haloSize", "kerning", "rightToLeft", "haloColors"})
public class Type_Symbol_Ts extends Type_Symbol implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "text")
    protected String text;

    @XmlElement(name = "verticalAlignment")
    protected Enum_Vertical_Alignment verticalAlignment;

    @XmlElement(name = "yoffset")
    protected Double yoffset;

    @XmlElement(name = "font")
    protected Type_Font font;

    @XmlElement(name = "backgroundColors")
    protected List<Integer> backgroundColors;

    @XmlElement(name = "borderLineColors")
    protected List<Integer> borderLineColors;

    @XmlElement(name = "angle")
    protected Double angle;

    @XmlElement(name = "horizontalAlignment")
    protected Enum_Horizontal_Alignment horizontalAlignment;

    @XmlElement(name = "xoffset")
    protected Double xoffset;

    @XmlElement(name = "backgroundmargin_syns")
    protected List<Double> backgroundMargin_Syns;

    @XmlElement(name = "color")
    protected List<Integer> colors;

    @XmlElement(name = "type")
    protected Enum_Symbol_Type type;

    @XmlElement(name = "borderLineSize")
    protected Double borderLineSize;

    @XmlElement(name = "haloSize")
    protected String haloSize;

    @XmlElement(name = "kerning")
    protected String kerning;

    @XmlElement(name = "rightToLeft")
    protected String rightToLeft;

    @XmlElement(name = "haloColors")
    protected List<Integer> haloColors;

    public String getText() {
        return text;
    }

    public void setText(String value) {
        this.text = value;
    }

    public Enum_Vertical_Alignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(Enum_Vertical_Alignment value) {
        this.verticalAlignment = value;
    }

    public Double getYoffset() {
        return yoffset;
    }

    public void setYoffset(Double value) {
        this.yoffset = value;
    }

    public Type_Font getFont() {
        return font;
    }

    public void setFont(Type_Font value) {
        this.font = value;
    }

    public List<Integer> getBackgroundColors() {
        if (backgroundColors == null) {
            backgroundColors = new ArrayList<Integer>();
        }
        return this.backgroundColors;
    }

    public List<Integer> getBorderLineColors() {
        if (borderLineColors == null) {
            borderLineColors = new ArrayList<Integer>();
        }
        return this.borderLineColors;
    }

    public Double getAngle() {
        return angle;
    }

    public void setAngle(Double value) {
        this.angle = value;
    }

    public Enum_Horizontal_Alignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(Enum_Horizontal_Alignment value) {
        this.horizontalAlignment = value;
    }

    public Double getXoffset() {
        return xoffset;
    }

    public void setXoffset(Double value) {
        this.xoffset = value;
    }

    public List<Double> getBackgroundMargin_Syns() {
        if (backgroundMargin_Syns == null) {
            backgroundMargin_Syns = new ArrayList<Double>();
        }
        return this.backgroundMargin_Syns;
    }

    public List<Integer> getColors() {
        if (colors == null) {
            colors = new ArrayList<Integer>();
        }
        return this.colors;
    }

    public Enum_Symbol_Type getType() {
        return type;
    }

    public void setType(Enum_Symbol_Type value) {
        this.type = value;
    }

    public Double getBorderLineSize() {
        return borderLineSize;
    }

    public void setBorderLineSize(Double value) {
        this.borderLineSize = value;
    }

    public String getHaloSize() {
        return haloSize;
    }

    public void setHaloSize(String value) {
        this.haloSize = value;
    }

    public String isKerning() {
        return kerning;
    }

    public void setKerning(String value) {
        this.kerning = value;
    }

    public String isRightToLeft() {
        return rightToLeft;
    }

    public void setRightToLeft(String value) {
        this.rightToLeft = value;
    }

    public List<Integer> getHaloColors() {
        if (haloColors == null) {
            haloColors = new ArrayList<Integer>();
        }
        return this.haloColors;
    }

}
