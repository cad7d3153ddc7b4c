/*
 * JAXB base type of the REST resources, binding the Name, Point and BoundingBox child elements in
 * that order. @XmlSeeAlso pulls Location, Route, ImageryMetadata and DataflowJob into any JAXB
 * context built on this class, so those subclasses can be bound without being listed separately.
 * Their own elements follow these three. All three fields are null when their elements are
 * missing.
 */
package com.tormerel.functions.geoserver.bing.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the resources in a Bing Maps REST answer: name, point and bounding box.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Resource", propOrder = { "name", "point", "boundingBox" })
@XmlSeeAlso({ Location.class, Route.class, ImageryMetadata.class, DataflowJob.class })
public class Resource {

    @XmlElement(name = "Name")
    protected String name;

    @XmlElement(name = "Point")
    protected Point point;

    @XmlElement(name = "BoundingBox")
    protected BoundingBox boundingBox;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point value) {
        this.point = value;
    }

    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    public void setBoundingBox(BoundingBox value) {
        this.boundingBox = value;
    }

}
