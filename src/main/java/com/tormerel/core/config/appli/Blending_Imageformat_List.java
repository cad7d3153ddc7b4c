/*
 * Image formats for the blending_imageformat_list XML type, each mapped to and from its XML text.
 */
package com.tormerel.core.config.appli;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "blending_imageformat_list")
@XmlEnum
public enum Blending_Imageformat_List {

    @XmlEnumValue("PNG8")
    PNG_8("PNG8"),
    @XmlEnumValue("PNG24")
    PNG_24("PNG24"),
    @XmlEnumValue("PNG32")
    PNG_32("PNG32"),
    /**
     * Without XmlEnumValue, JAXB uses the constant name, which matches "JPG".
     */
    JPG("JPG");
    private final String value;

    Blending_Imageformat_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive linear scan: "png8" or null matches nothing and throws
     * IllegalArgumentException with the input.
     */
    public static Blending_Imageformat_List fromValue(String v) {
        for (Blending_Imageformat_List c: Blending_Imageformat_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
