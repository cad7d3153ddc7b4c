package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code mobile_feature_click} in the client protocol.
 */
@XmlType(name = "mobile_feature_click")
@XmlEnum
public enum Mobile_Feature_Click {

    ;

    private final String value;

    Mobile_Feature_Click(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Mobile_Feature_Click fromValue(String v) {
        for (Mobile_Feature_Click c : Mobile_Feature_Click.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
