/*
 * Lists the comparison operators an OGC filter can use, each carrying the text returned by
 * value().
 */
package com.tormerel.functions.geoserver.ogc;

import com.tormerel.comm.util.ValuedEnum;

public enum ComparisonOperator implements ValuedEnum<ComparisonOperator> {

    LESS_THAN("LessThan"),
    GREATER_THAN("GreaterThan"),
    LESS_THAN_EQUAL_TO("LessThanEqualTo"),
    GREATER_THAN_EQUAL_TO("GreaterThanEqualTo"),
    EQUAL_TO("EqualTo"),
    NOT_EQUAL_TO("NotEqualTo"),
    LIKE("Like"),
    BETWEEN("Between"),
    NULL_CHECK("NullCheck");

    /**
     * The equality operator under its other name, as {@link #EQUAL_TO}.
     */
    public static final ComparisonOperator EQUALS = EQUAL_TO;

    private final String wireValue;
    
    @Override
    public String value() {
        return wireValue;
    }

    ComparisonOperator(String wireValue) {
        this.wireValue = wireValue;
    }
}
