/*
 * Reads a single href string from a raster export subresponse; JAXB fills it from the href
 * element, and callers read it through the getter.
 */
package com.tormerel.comm.beans.ssc;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subresponse_Extract_Export_Raster", propOrder = {"href"})
public class Type_Subresponse_Extract_Export_Raster extends Type_Subresponse_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "href")
    protected String href;

    // Yields null when the response carried no href element.
    public String getHref() {
        return href;
    }

}
