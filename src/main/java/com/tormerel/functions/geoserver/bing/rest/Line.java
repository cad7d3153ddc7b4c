/*
 * Binds a line shape as the ordered Point elements JAXB reads, kept in XML order.
 */
package com.tormerel.functions.geoserver.bing.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A line shape: its ordered points.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Line", propOrder = { "points" })
public class Line extends Shape {

    @XmlElement(name = "Point")
    protected List<Point> points;

    // Never null: an empty list is created and kept, so points added to it stay in the line.
    public List<Point> getPoints() {
        if(points == null) {
            points = new ArrayList<>();
        }
        return this.points;
    }

}
