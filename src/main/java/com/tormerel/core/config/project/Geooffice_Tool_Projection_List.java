/*
 * Fixes the allowed projections to Automatic plus three Gauss-Krüger tokens and converts between
 * text and constant through value() and fromValue().
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "geooffice_tool_projection_list")
@XmlEnum
public enum Geooffice_Tool_Projection_List {


    /**
     * This token appears here but not in the input-projection enum, whose first token is WGS84
     * instead; the two enums stay separate types even where their texts coincide.
     */
    @XmlEnumValue("Automatic")
    AUTOMATIC("Automatic"),

    @XmlEnumValue("Gauss-Krüger – M28 (DKM)")
    GAUSS___KRÜGER_____M_28____DKM__("Gauss-Krüger – M28 (DKM)"),

    @XmlEnumValue("Gauss-Krüger – M31 (DKM)")
    GAUSS___KRÜGER_____M_31____DKM__("Gauss-Krüger – M31 (DKM)"),

    @XmlEnumValue("Gauss-Krüger – M34 (DKM)")
    GAUSS___KRÜGER_____M_34____DKM__("Gauss-Krüger – M34 (DKM)");
    private final String text;

    private Geooffice_Tool_Projection_List(String v) {
        text = v;
    }

    public String value() {
        return text;
    }

    /**
     * Returns the first constant whose text equals v exactly; unknown or null input throws
     * IllegalArgumentException.
     */
    public static Geooffice_Tool_Projection_List fromValue(String v) {
        for (Geooffice_Tool_Projection_List c: Geooffice_Tool_Projection_List.values()) {
            if (c.text.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
