/*
 * A mixed value giving a distance together with its length unit. JAXB writes both after any
 * inherited elements.
 */
package com.tormerel.comm.beans.esri;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gp_Value_Linearunit", propOrder = {"distance", "units"})
public class Type_Gp_Value_Linearunit extends Type_Mixed_Value_Complex implements Serializable {

    private static final long serialVersionUID = 1L;

    // distance is stored as given, with no range check and no unit conversion. It has meaning only
    // together with units, yet either can be null on its own; for example, a distance of 5.0 with
    // null units carries no unit at all.
    @XmlElement(name = "distance")
    protected Double distance;

    @XmlElement(name = "units")
    protected Enum_Length_Unit units;

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double value) {
        this.distance = value;
    }

    public Enum_Length_Unit getUnits() {
        return units;
    }

    public void setUnits(Enum_Length_Unit value) {
        this.units = value;
    }

}
