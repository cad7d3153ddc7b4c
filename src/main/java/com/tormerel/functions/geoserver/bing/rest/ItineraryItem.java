/*
 * Binds one itinerary step from XML with JAXB; its hints and warnings are repeated elements
 * gathered into lists, while the other fields are single values that stay null when absent.
 */
package com.tormerel.functions.geoserver.bing.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One step of a route leg: maneuver point, instruction, hints and warnings.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ItineraryItem", propOrder = { "travelMode", "travelDistance", "travelDuration", "maneuverPoint", "instruction", "compassDirection", "hints", "warnings" })
public class ItineraryItem {

    @XmlElement(name = "TravelMode")
    protected String travelMode;

    // Distance and duration are boxed Doubles copied as read, with no unit conversion or range
    // check.
    @XmlElement(name = "TravelDistance")
    protected Double travelDistance;

    @XmlElement(name = "TravelDuration")
    protected Double travelDuration;

    @XmlElement(name = "ManeuverPoint")
    protected Point maneuverPoint;

    @XmlElement(name = "Instruction")
    protected Instruction instruction;

    // Compass direction is free text, not an enum.
    @XmlElement(name = "CompassDirection")
    protected String compassDirection;

    // Singular element names: each Hint element becomes one list entry, and the order follows the
    // XML.
    @XmlElement(name = "Hint")
    protected List<Hint> hints;

    @XmlElement(name = "Warning")
    protected List<Warning> warnings;

    public String getTravelMode() {
        return travelMode;
    }

    public void setTravelMode(String value) {
        this.travelMode = value;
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

    // Returns the stored Point object itself, not a copy.
    public Point getManeuverPoint() {
        return maneuverPoint;
    }

    public void setManeuverPoint(Point value) {
        this.maneuverPoint = value;
    }

    public Instruction getInstruction() {
        return instruction;
    }

    public void setInstruction(Instruction value) {
        this.instruction = value;
    }

    public String getCompassDirection() {
        return compassDirection;
    }

    public void setCompassDirection(String value) {
        this.compassDirection = value;
    }

    // Both list getters create and keep an empty list when none was read, so they never return
    // null; with no setters, callers fill the lists through them.
    public List<Hint> getHints() {
        if(hints == null) {
            hints = new ArrayList<>();
        }
        return this.hints;
    }

    public List<Warning> getWarnings() {
        if(warnings == null) {
            warnings = new ArrayList<>();
        }
        return this.warnings;
    }

}
