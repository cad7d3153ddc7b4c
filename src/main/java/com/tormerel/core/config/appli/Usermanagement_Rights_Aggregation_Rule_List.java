package com.tormerel.core.config.appli;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for usermanagement_rights_aggregation_rule_list.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="usermanagement_rights_aggregation_rule_list"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="R + N = N"/&gt;
 *     &lt;enumeration value="R + N = R"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "usermanagement_rights_aggregation_rule_list")
@XmlEnum
public enum Usermanagement_Rights_Aggregation_Rule_List {

    /**
     * The XML values contain spaces and symbols, so the constant names are mechanical
     * transliterations; code must convert through value and fromValue, not name().
     */
    @XmlEnumValue("R + N = N")
    R_____N_____N("R + N = N"), @XmlEnumValue("R + N = R")
    R_____N_____R("R + N = R");

    private final String label;

    private Usermanagement_Rights_Aggregation_Rule_List(String label) {
            this.label = label;
        }

    public String value() {
            return label;
        }

    /**
     * Matching is exact and case-sensitive; an unknown string or null throws
     * IllegalArgumentException, with null reported as the text "null".
     */
    public static Usermanagement_Rights_Aggregation_Rule_List fromValue(String v) {
        for (Usermanagement_Rights_Aggregation_Rule_List c: Usermanagement_Rights_Aggregation_Rule_List.values()) {
                if (c.label.equals(v)) {
                    return c;
                }
            }
        throw new IllegalArgumentException(v);
        }

}
