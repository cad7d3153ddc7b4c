/*
 * Holds the reply to an export call: boxed Integer width and height plus an href string. JAXB
 * fills the fields directly because access is FIELD-based, and the getters only read them, so each
 * value is null when its element was absent.
 */
package com.tormerel.comm.beans.maps;

import com.tormerel.comm.beans.comm.Type_Response_Base;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Export", propOrder = {"width", "height", "href"})
public class Type_Response_Export extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "width")
    protected Integer width;

    @XmlElement(name = "height")
    protected Integer height;

    @XmlElement(name = "href")
    protected String href;

    // Returns null when the reply had no width element, so unboxing it without a check throws
    // NullPointerException.
    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public String getHref() {
        return href;
    }

}
