package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code boolean_operator} in the client protocol.
 */
@XmlType(name = "boolean_operator")
@XmlEnum
public enum Boolean_Operator {

    @XmlEnumValue("and")
    AND("and"),
    @XmlEnumValue("or")
    OR("or");

    private final String value;

    Boolean_Operator(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Boolean_Operator fromValue(String v) {
        for (Boolean_Operator c : Boolean_Operator.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
