package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for offset_list.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="offset_list">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="No Offset"/>
 *     &lt;enumeration value="Orthogonal Offset"/>
 *     &lt;enumeration value="Free Offset"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "offset_list")
@XmlEnum
public enum Offset_List {

    /**
     * No offset
     * 
     */
    @XmlEnumValue("No Offset")
    NO___OFFSET("No Offset"),

    /**
     * Orthogonal
     * 
     */
    @XmlEnumValue("Orthogonal Offset")
    ORTHOGONAL___OFFSET("Orthogonal Offset"),

    /**
     * Free
     * 
     */
    @XmlEnumValue("Free Offset")
    FREE___OFFSET("Free Offset");
    private final String value;

    Offset_List(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches on the XML text such as "Free Offset", not on the constant name, so
     * fromValue("FREE___OFFSET") fails.
     */
    public static Offset_List fromValue(String v) {
        for (Offset_List c: Offset_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Any unmatched text, including null, throws with the offending value as the message.
        throw new IllegalArgumentException(v);
    }

}
