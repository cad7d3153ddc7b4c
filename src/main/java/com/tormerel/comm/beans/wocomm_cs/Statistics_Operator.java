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

    ;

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
