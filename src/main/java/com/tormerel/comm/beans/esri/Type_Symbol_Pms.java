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
@XmlType(name = "Type_Symbol_Pms", propOrder = {"type", "colors", "angle", "xoffset", "yoffset", "contentType", "height", "imageData", "size", "syn_Type", "url", "width"})
public class Type_Symbol_Pms extends Type_Symbol implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "type")
    protected Enum_Symbol_Type type;

    @XmlElement(name = "color")
    protected List<Integer> colors;

    @XmlElement(name = "angle")
    protected Double angle;

    @XmlElement(name = "xoffset")
    protected Double xoffset;

    @XmlElement(name = "yoffset")
    protected Double yoffset;

    @XmlElement(name = "contentType")
    protected String contentType;

    @XmlElement(name = "height")
    protected Double height;

    @XmlElement(name = "imageData")
    protected byte[] imageData;

    @XmlElement(name = "size")
    protected Double size;

    @XmlElement(name = "syn_type")
    protected String syn_Type;

    @XmlElement(name = "url")
    protected String url;

    @XmlElement(name = "width")
    protected Double width;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String value) {
        this.contentType = value;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double value) {
        this.height = value;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] value) {
        this.imageData = value;
    }

    public Double getSize() {
        return size;
    }

    public void setSize(Double value) {
        this.size = value;
    }

    public String getSyn_Type() {
        return syn_Type;
    }

    public void setSyn_Type(String value) {
        this.syn_Type = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public Double getWidth() {
        return width;
    }

    public void setWidth(Double value) {
        this.width = value;
    }

    public Enum_Symbol_Type getType() {
        return type;
    }

    public void setType(Enum_Symbol_Type value) {
        this.type = value;
    }

    public List<Integer> getColors() {
        if (colors == null) {
            colors = new ArrayList<Integer>();
        }
        return this.colors;
    }

    public Double getAngle() {
        return angle;
    }

    public void setAngle(Double value) {
        this.angle = value;
    }

    public Double getXoffset() {
        return xoffset;
    }

    public void setXoffset(Double value) {
        this.xoffset = value;
    }

    public Double getYoffset() {
        return yoffset;
    }

    public void setYoffset(Double value) {
        this.yoffset = value;
    }
}
