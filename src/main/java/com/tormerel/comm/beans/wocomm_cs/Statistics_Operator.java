package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code statistics_operator} in the client protocol.
 */
@XmlType(name = "statistics_operator")
@XmlEnum
public enum Statistics_Operator {

    @XmlEnumValue("EQUAL_TO")
    EQUAL_TO("EQUAL_TO"),
    @XmlEnumValue("NOT_EQUAL_TO")
    NOT_EQUAL_TO("NOT_EQUAL_TO"),
    @XmlEnumValue("GREATER_THAN")
    GREATER_THAN("GREATER_THAN"),
    @XmlEnumValue("GREATER_THAN_OR_EQUAL_TO")
    GREATER_THAN_OR_EQUAL_TO("GREATER_THAN_OR_EQUAL_TO"),
    @XmlEnumValue("LESS_THAN")
    LESS_THAN("LESS_THAN"),
    @XmlEnumValue("LESS_THAN_OR_EQUAL_TO")
    LESS_THAN_OR_EQUAL_TO("LESS_THAN_OR_EQUAL_TO");

    private final String value;

    Statistics_Operator(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Statistics_Operator fromValue(String v) {
        for (Statistics_Operator c : Statistics_Operator.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
