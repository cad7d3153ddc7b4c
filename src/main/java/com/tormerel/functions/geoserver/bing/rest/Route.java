/*
 * JAXB binding of a route resource. After the Name, Point and BoundingBox elements inherited from
 * Resource come Id, the distance and duration units and values, the repeated RouteLeg elements and
 * a RoutePath. Distances and durations are boxed Double and are null when absent.
 */
package com.tormerel.functions.geoserver.bing.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A route resource: distance, duration, legs and path.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Route", propOrder = { "id", "distanceUnit", "durationUnit", "travelDistance", "travelDuration", "routeLegs", "routePath" })
public class Route extends Resource {

    @XmlElement(name = "Id")
    protected String id;

    @XmlElement(name = "DistanceUnit")
    protected String distanceUnit;

    @XmlElement(name = "DurationUnit")
    protected String durationUnit;

    @XmlElement(name = "TravelDistance")
    protected Double travelDistance;

    @XmlElement(name = "TravelDuration")
    protected Double travelDuration;

    // Without an @XmlElementWrapper, each leg is its own RouteLeg element directly under the
    // route, not nested in a list element. Field access lets JAXB fill this list without calling a
    // setter.
    @XmlElement(name = "RouteLeg")
    protected List<RouteLeg> routeLegs;

    @XmlElement(name = "RoutePath")
    protected RoutePath routePath;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(String value) {
        this.distanceUnit = value;
    }

    public String getDurationUnit() {
        return durationUnit;
    }

    public void setDurationUnit(String value) {
        this.durationUnit = value;
    }

    public Double getTravelDistance() {
        return travelDistance;
    }

    public void setTravelDistance(Double value) {
        this.travelDistance = value;
    }

    public Double getTravelDuration() {
        return travelDuration;
    }

    public void setTravelDuration(Double value) {
        this.travelDuration = value;
    }

    // Creates the list on first access and returns the live list rather than a copy, so there is
    // no setter: callers add or remove legs through the returned list. A route with no RouteLeg
    // elements yields an empty list instead of null.
    public List<RouteLeg> getRouteLegs() {
        if(routeLegs == null) {
            routeLegs = new ArrayList<>();
        }
        return this.routeLegs;
    }

    public RoutePath getRoutePath() {
        return routePath;
    }

    public void setRoutePath(RoutePath value) {
        this.routePath = value;
    }

}
