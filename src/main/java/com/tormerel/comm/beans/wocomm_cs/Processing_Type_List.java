package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code processing_type_list} in the client protocol.
 */
@XmlType(name = "processing_type_list")
@XmlEnum
public enum Processing_Type_List {

    @XmlEnumValue("addremove")
    ADDREMOVE("addremove"),
    @XmlEnumValue("combined")
    COMBINED("combined"),
    @XmlEnumValue("linkfield")
    LINKFIELD("linkfield"),
    @XmlEnumValue("separated")
    SEPARATED("separated");

    private final String value;

    Processing_Type_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Processing_Type_List fromValue(String v) {
        for (Processing_Type_List c : Processing_Type_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
