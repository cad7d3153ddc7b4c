/*
 * Binds the selection_type_list XML values to constants: each keeps its literal, value() returns
 * it, and fromValue maps a literal back by scanning every constant in declaration order.
 */
package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code selection_type_list} in the client protocol.
 */
@XmlType(name = "selection_type_list")
@XmlEnum
public enum Selection_Type_List {

    @XmlEnumValue("add")
    ADD("add"),
    @XmlEnumValue("addremove")
    ADDREMOVE("addremove"),
    /**
     * A space in the literal becomes three underscores in the constant name; fromValue accepts
     * only the spaced form, addremove attributive.
     */
    @XmlEnumValue("addremove attributive")
    ADDREMOVE___ATTRIBUTIVE("addremove attributive"),
    @XmlEnumValue("addremove spatial")
    ADDREMOVE___SPATIAL("addremove spatial"),
    @XmlEnumValue("linkfield")
    LINKFIELD("linkfield"),
    @XmlEnumValue("new")
    NEW("new"),
    @XmlEnumValue("show")
    SHOW("show"),
    @XmlEnumValue("subtract")
    SUBTRACT("subtract");

    private final String value;

    Selection_Type_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Selection_Type_List fromValue(String v) {
        for (Selection_Type_List c : Selection_Type_List.values()) {
            // Comparison is whole-string, so add never matches addremove input even though it is a
            // prefix of it.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
