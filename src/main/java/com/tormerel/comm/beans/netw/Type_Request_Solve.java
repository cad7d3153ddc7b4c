/*
 * Builds a route solve request: the caller sets stops, output spatial reference, impedance and
 * restriction names, U-turn policy, and sequencing and direction options through setters, and JAXB
 * writes the fields in propOrder sequence. Unset boxed values stay null, and a null field produces
 * no element. attributeParameterValues has no setter and is filled by adding to the list its
 * getter returns.
 */
package com.tormerel.comm.beans.netw;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Enum_Language;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the network-analysis (routing) protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Request_Solve", propOrder = {"stops", "outSR", "impedanceAttributeName", "restrictionAttributeNames", "attributeParameterValues", "restrictUTurns", "useHierarchy", "returnDirections", "returnRoutes", "directionsLanguage", "directionsStyleName", "findBestSequence", "preserveFirstStop", "preserveLastStop", "startTime", "startTimeIsUTC", "directionsTimeAttributeName", "directionsLengthUnits"})
public class Type_Request_Solve extends Type_Request_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    // The stops to route through, held as one Type_Stops value.
    @XmlElement(name = "stops")
    protected Type_Stops stops;

    @XmlElement(name = "outSR")
    protected Type_Spatial_Reference outSR;

    @XmlElement(name = "impedanceAttributeName")
    protected String impedanceAttributeName;

    // A single string, not a list, so several names are joined by the caller before setting.
    @XmlElement(name = "restrictionAttributeNames")
    protected String restrictionAttributeNames;

    // Filled only through getAttributeParameterValues, which returns the live list.
    @XmlElement(name = "attributeParameterValues")
    protected List<Type_Attribute_Parameter_Value> attributeParameterValues;

    @XmlElement(name = "restrictUTurns")
    protected Enum_RestrictUTurns restrictUTurns;

    @XmlElement(name = "useHierarchy")
    protected Boolean useHierarchy;

    @XmlElement(name = "returnDirections")
    protected Boolean returnDirections;

    @XmlElement(name = "returnRoutes")
    protected Boolean returnRoutes;

    // Uses Enum_Language from the shared esri package, while the two other direction enums belong
    // to this package.
    @XmlElement(name = "directionsLanguage")
    protected Enum_Language directionsLanguage;

    @XmlElement(name = "directionsStyleName")
    protected Enum_Directions_Style_Name directionsStyleName;

    @XmlElement(name = "findBestSequence")
    protected Boolean findBestSequence;

    @XmlElement(name = "preserveFirstStop")
    protected Boolean preserveFirstStop;

    @XmlElement(name = "preserveLastStop")
    protected Boolean preserveLastStop;

    // A Long, so values beyond int range fit; it is written as given, and startTimeIsUTC is a
    // separate flag.
    @XmlElement(name = "startTime")
    protected Long startTime;

    @XmlElement(name = "startTimeIsUTC")
    protected Boolean startTimeIsUTC;

    @XmlElement(name = "directionsTimeAttributeName")
    protected String directionsTimeAttributeName;

    @XmlElement(name = "directionsLengthUnits")
    protected Enum_Directions_Length_Unit directionsLengthUnits;

    // Stores the reference, so later edits to that Type_Stops appear when the request is written.
    public void setStops(Type_Stops value) {
        this.stops = value;
    }

    public void setOutSR(Type_Spatial_Reference value) {
        this.outSR = value;
    }

    public void setImpedanceAttributeName(String value) {
        this.impedanceAttributeName = value;
    }

    public void setRestrictionAttributeNames(String value) {
        this.restrictionAttributeNames = value;
    }

    // Creates and stores an empty list on the first call; add entries to the returned list.
    // Example: two add calls leave two entries, written in list order.
    public List<Type_Attribute_Parameter_Value> getAttributeParameterValues() {
        if (attributeParameterValues == null) {
            attributeParameterValues = new ArrayList<Type_Attribute_Parameter_Value>();
        }
        return this.attributeParameterValues;
    }

    // Passing null leaves the restrictUTurns element out of the request.
    public void setRestrictUTurns(Enum_RestrictUTurns value) {
        this.restrictUTurns = value;
    }

    public void setUseHierarchy(Boolean value) {
        this.useHierarchy = value;
    }

    public void setReturnDirections(Boolean value) {
        this.returnDirections = value;
    }

    public void setReturnRoutes(Boolean value) {
        this.returnRoutes = value;
    }

    public void setDirectionsLanguage(Enum_Language value) {
        this.directionsLanguage = value;
    }

    public void setDirectionsStyleName(Enum_Directions_Style_Name value) {
        this.directionsStyleName = value;
    }

    // findBestSequence, preserveFirstStop and preserveLastStop are independent boxed flags, and
    // null omits each one.
    public void setFindBestSequence(Boolean value) {
        this.findBestSequence = value;
    }

    public void setPreserveFirstStop(Boolean value) {
        this.preserveFirstStop = value;
    }

    public void setPreserveLastStop(Boolean value) {
        this.preserveLastStop = value;
    }

    public void setStartTime(Long value) {
        this.startTime = value;
    }

    public void setStartTimeIsUTC(Boolean value) {
        this.startTimeIsUTC = value;
    }

    public void setDirectionsTimeAttributeName(String value) {
        this.directionsTimeAttributeName = value;
    }

    // Takes the enum constant, whose XML text comes from its @XmlEnumValue; for example,
    // ESRI_NAU_METERS is written as esriNAUMeters.
    public void setDirectionsLengthUnits(Enum_Directions_Length_Unit value) {
        this.directionsLengthUnits = value;
    }

}
