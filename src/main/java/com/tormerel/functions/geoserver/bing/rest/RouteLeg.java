/*
 * JAXB binding of one route leg, in propOrder: travel distance and duration, the actual start and
 * end as Point shapes, the start and end as Location resources, and the repeated ItineraryItem
 * elements. Every single-valued field is null when its element is missing.
 */
package com.tormerel.functions.geoserver.bing.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One leg of a route: distance, duration, start and end and the itinerary.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RouteLeg", propOrder = { "travelDistance", "travelDuration", "actualStart", "actualEnd", "startLocation", "endLocation", "itineraryItems" })
public class RouteLeg {

    @XmlElement(name = "TravelDistance")
    protected Double travelDistance;

    @XmlElement(name = "TravelDuration")
    protected Double travelDuration;

    // ActualStart and ActualEnd are bare Point shapes, while StartLocation and EndLocation are
    // full Location resources. Both pairs can be present at once, and nothing here links them.
    @XmlElement(name = "ActualStart")
    protected Point actualStart;

    @XmlElement(name = "ActualEnd")
    protected Point actualEnd;

    @XmlElement(name = "StartLocation")
    protected Location startLocation;

    @XmlElement(name = "EndLocation")
    protected Location endLocation;

    // Each itinerary item is its own ItineraryItem element directly under the leg, with no wrapper
    // element.
    @XmlElement(name = "ItineraryItem")
    protected List<ItineraryItem> itineraryItems;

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

    public Point getActualStart() {
        return actualStart;
    }

    public void setActualStart(Point value) {
        this.actualStart = value;
    }

    public Point getActualEnd() {
        return actualEnd;
    }

    public void setActualEnd(Point value) {
        this.actualEnd = value;
    }

    public Location getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(Location value) {
        this.startLocation = value;
    }

    public Location getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(Location value) {
        this.endLocation = value;
    }

    // Lazily creates the list and hands back the live list, so the only way to change the items is
    // through it. A leg with no ItineraryItem elements gives an empty list, never null.
    public List<ItineraryItem> getItineraryItems() {
        if(itineraryItems == null) {
            itineraryItems = new ArrayList<>();
        }
        return this.itineraryItems;
    }

}
