/*
 * Fixes the allowed input projections to four text tokens, one per constant, and converts between
 * text and constant through value() and fromValue().
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "geooffice_tool_projection_input_list")
@XmlEnum
public enum Geooffice_Tool_Projection_Input_List {


    /**
     * World Geodetic System 1984
     * 
     */
    @XmlEnumValue("WGS84")
    WGS_84("WGS84"),

    /**
     * The text holds a non-ASCII dash and an umlaut, like the two tokens below it, and fromValue
     * compares it character for character, so input with a plain hyphen instead does not match.
     */
    @XmlEnumValue("Gauss-Krüger – M28 (DKM)")
    GAUSS___KRÜGER_____M_28____DKM__("Gauss-Krüger – M28 (DKM)"),

    @XmlEnumValue("Gauss-Krüger – M31 (DKM)")
    GAUSS___KRÜGER_____M_31____DKM__("Gauss-Krüger – M31 (DKM)"),

    @XmlEnumValue("Gauss-Krüger – M34 (DKM)")
    GAUSS___KRÜGER_____M_34____DKM__("Gauss-Krüger – M34 (DKM)");
    private final String text;

    private Geooffice_Tool_Projection_Input_List(String v) {
        text = v;
    }

    public String value() {
        return text;
    }

    /**
     * Throws IllegalArgumentException for any text outside the four tokens; WGS84 matches only in
     * exactly that case.
     */
    public static Geooffice_Tool_Projection_Input_List fromValue(String v) {
        for (Geooffice_Tool_Projection_Input_List c: Geooffice_Tool_Projection_Input_List.values()) {
            if (c.text.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
