/*
 * Pairs a zoom range with a BoundingBox for one covered area, bound by JAXB from XML.
 */
package com.tormerel.functions.geoserver.bing.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Area an imagery provider covers: zoom range and bounding box.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CoverageArea", propOrder = { "zoomMin", "zoomMax", "boundingBox" })
public class CoverageArea {

    // The zoom bounds are boxed and unchecked: either may be null, and nothing ensures ZoomMin
    // does not exceed ZoomMax.
    @XmlElement(name = "ZoomMin")
    protected Integer zoomMin;

    @XmlElement(name = "ZoomMax")
    protected Integer zoomMax;

    @XmlElement(name = "BoundingBox")
    protected BoundingBox boundingBox;

    public Integer getZoomMin() {
        return zoomMin;
    }

    public void setZoomMin(Integer value) {
        this.zoomMin = value;
    }

    public Integer getZoomMax() {
        return zoomMax;
    }

    public void setZoomMax(Integer value) {
        this.zoomMax = value;
    }

    // Returns the nested box itself, so changes made through it alter this area.
    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    public void setBoundingBox(BoundingBox value) {
        this.boundingBox = value;
    }

}
