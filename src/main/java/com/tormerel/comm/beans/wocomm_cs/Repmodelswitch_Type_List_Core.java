package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code repmodelswitch_type_list_core} in the client protocol.
 */
@XmlType(name = "repmodelswitch_type_list_core")
@XmlEnum
public enum Repmodelswitch_Type_List_Core {

    @XmlEnumValue("Value list")
    VALUE___LIST("Value list"),
    @XmlEnumValue("Accordion")
    ACCORDION("Accordion");

    private final String value;

    Repmodelswitch_Type_List_Core(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Repmodelswitch_Type_List_Core fromValue(String v) {
        for (Repmodelswitch_Type_List_Core c : Repmodelswitch_Type_List_Core.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
