/*
 * JAXB binding of a point shape that adds Latitude and Longitude child elements, written in that
 * order after whatever Shape binds. Both are boxed Double, so a missing element leaves null rather
 * than 0.0, and callers must check before unboxing.
 */
package com.tormerel.functions.geoserver.bing.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A point shape in WGS84 degrees.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Point", propOrder = { "latitude", "longitude" })
public class Point extends Shape {

    @XmlElement(name = "Latitude")
    protected Double latitude;

    @XmlElement(name = "Longitude")
    protected Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double value) {
        this.latitude = value;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double value) {
        this.longitude = value;
    }

}
