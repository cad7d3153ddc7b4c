package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für tool_measure_concentric_crosshair_type.
 *
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <pre>
 * &lt;simpleType name="tool_measure_concentric_crosshair_type"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="none"/&gt;
 *     &lt;enumeration value="four"/&gt;
 *     &lt;enumeration value="eight"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 *
 */
@XmlType(name = "tool_measure_concentric_crosshair_type")
@XmlEnum
public enum Tool_Measure_Concentric_Crosshair_Type
{
    /**
     * The XmlEnumValue strings are the XML spelling; they must match the value passed to the
     * constructor so that fromValue and JAXB agree.
     */
    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("four")
    FOUR("four"),
    @XmlEnumValue("eight")
    EIGHT("eight");
    private final String value;

    Tool_Measure_Concentric_Crosshair_Type(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case sensitive, so "Four" fails. Null also fails, because equals
     * returns false for it.
     */
    public static Tool_Measure_Concentric_Crosshair_Type fromValue(String v) {
        for (Tool_Measure_Concentric_Crosshair_Type c: Tool_Measure_Concentric_Crosshair_Type.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The exception message is the rejected string, which is null when null was passed in.
        throw new IllegalArgumentException(v);
    }

}
