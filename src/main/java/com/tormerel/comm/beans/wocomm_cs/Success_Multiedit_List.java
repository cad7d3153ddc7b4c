package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code success_multiedit_list} in the client protocol.
 */
@XmlType(name = "success_multiedit_list")
@XmlEnum
public enum Success_Multiedit_List {

    @XmlEnumValue("error")
    ERROR("error"),
    @XmlEnumValue("no success")
    NO___SUCCESS("no success"),
    @XmlEnumValue("partial success")
    PARTIAL___SUCCESS("partial success"),
    @XmlEnumValue("success")
    SUCCESS("success");

    private final String value;

    Success_Multiedit_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Success_Multiedit_List fromValue(String v) {
        for (Success_Multiedit_List c : Success_Multiedit_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
