package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code aggregation_function} in the client protocol.
 */
@XmlType(name = "aggregation_function")
@XmlEnum
public enum Aggregation_Function {

    @XmlEnumValue("top")
    TOP("top"),
    @XmlEnumValue("COUNT")
    COUNT("COUNT"),
    @XmlEnumValue("COUNT_DISTINCT")
    COUNT_DISTINCT("COUNT_DISTINCT"),
    @XmlEnumValue("AVERAGE")
    AVERAGE("AVERAGE");

    private final String value;

    Aggregation_Function(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Aggregation_Function fromValue(String v) {
        for (Aggregation_Function c : Aggregation_Function.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
