package com.tormerel.functions.geoserver.ogc;

import com.tormerel.comm.util.ValuedEnum;

/**
 * The spatial operators of an OGC filter; each operator carries the text used for it on the wire.
 */
public enum SpatialOperator implements ValuedEnum<SpatialOperator> {

    BBOX("BBOX"),
    EQUALS("Equals"),
    DISJOINT("Disjoint"),
    INTERSECTS("Intersects"),
    TOUCHES("Touches"),
    CROSSES("Crosses"),
    WITHIN("Within"),
    CONTAINS("Contains"),
    OVERLAPS("Overlaps"),
    BEYOND("Beyond"),
    D_WITHIN("DWithin");

    private final String wireValue;

    @Override
    public String value() {
        return wireValue;
    }

    SpatialOperator(String wireValue) {
        this.wireValue = wireValue;
    }
}
