/*
 * Reads the reply of an image export: a pixel width and height, an href string, the scale and the
 * envelope covered, all read-only and null when absent.
 */
package com.tormerel.comm.beans.image;

import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.esri.Type_Envelope;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the image-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Imageserver_Export", propOrder = {"width", "height", "href", "scale", "extent"})
public class Type_Response_Imageserver_Export extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "width")
    protected Integer width;

    @XmlElement(name = "height")
    protected Integer height;

    @XmlElement(name = "href")
    protected String href;

    @XmlElement(name = "scale")
    protected Integer scale;

    @XmlElement(name = "extent")
    protected Type_Envelope extent;

    // Width and height are boxed and null when absent, so check them before using them in pixel
    // arithmetic.
    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    // Returned exactly as received; nothing here resolves or validates it.
    public String getHref() {
        return href;
    }

    public Integer getScale() {
        return scale;
    }

    public Type_Envelope getExtent() {
        return extent;
    }

}
