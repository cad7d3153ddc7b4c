/*
 * Holds a Bing extent as four boxed degree values bound by JAXB, marshalled south, west, north,
 * east as propOrder lists.
 */
package com.tormerel.functions.geoserver.bing.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Extent of a Bing resource in WGS84 degrees.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BoundingBox", propOrder = { "southLatitude", "westLongitude", "northLatitude", "eastLongitude" })
public class BoundingBox {

    // Each coordinate is null when its element is missing, so callers must check before unboxing.
    @XmlElement(name = "SouthLatitude")
    protected Double southLatitude;

    @XmlElement(name = "WestLongitude")
    protected Double westLongitude;

    @XmlElement(name = "NorthLatitude")
    protected Double northLatitude;

    @XmlElement(name = "EastLongitude")
    protected Double eastLongitude;

    public Double getSouthLatitude() {
        return southLatitude;
    }

    // Setters store any value: nothing compares the four coordinates with each other or checks
    // that they stay within degree ranges.
    public void setSouthLatitude(Double value) {
        this.southLatitude = value;
    }

    public Double getWestLongitude() {
        return westLongitude;
    }

    public void setWestLongitude(Double value) {
        this.westLongitude = value;
    }

    public Double getNorthLatitude() {
        return northLatitude;
    }

    public void setNorthLatitude(Double value) {
        this.northLatitude = value;
    }

    public Double getEastLongitude() {
        return eastLongitude;
    }

    public void setEastLongitude(Double value) {
        this.eastLongitude = value;
    }

}
