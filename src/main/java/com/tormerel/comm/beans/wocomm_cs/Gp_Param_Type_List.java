/*
 * Enum of the gp_param_type_list literals bound by JAXB. Each constant stores its XML literal;
 * value returns that literal and fromValue maps a literal back to its constant, so the two are
 * inverse for the 13 listed values.
 */
package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code gp_param_type_list} in the client protocol.
 */
@XmlType(name = "gp_param_type_list")
@XmlEnum
public enum Gp_Param_Type_List {

    @XmlEnumValue("boolean")
    BOOLEAN("boolean"),
    @XmlEnumValue("datafile")
    DATAFILE("datafile"),
    @XmlEnumValue("date")
    DATE("date"),
    /**
     * Each space in a literal becomes three underscores in the constant name, e.g. "feature
     * recordset layer" becomes FEATURE___RECORDSET___LAYER.
     */
    @XmlEnumValue("feature recordset layer")
    FEATURE___RECORDSET___LAYER("feature recordset layer"),
    @XmlEnumValue("length unit")
    LENGTH___UNIT("length unit"),
    @XmlEnumValue("multi value")
    MULTI___VALUE("multi value"),
    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("number fixed")
    NUMBER___FIXED("number fixed"),
    @XmlEnumValue("number floating")
    NUMBER___FLOATING("number floating"),
    @XmlEnumValue("raster data")
    RASTER___DATA("raster data"),
    @XmlEnumValue("raster data layer")
    RASTER___DATA___LAYER("raster data layer"),
    @XmlEnumValue("recordset layer")
    RECORDSET___LAYER("recordset layer"),
    @XmlEnumValue("string")
    STRING("string");

    private final String value;

    Gp_Param_Type_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Gp_Param_Type_List fromValue(String v) {
        // Linear scan over the 13 constants in declaration order. The comparison is
        // case-sensitive, so "Boolean" does not match BOOLEAN.
        for (Gp_Param_Type_List c : Gp_Param_Type_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The exception message is the rejected literal itself, so the bad input appears in the
        // error text.
        throw new IllegalArgumentException(v);
    }
}
