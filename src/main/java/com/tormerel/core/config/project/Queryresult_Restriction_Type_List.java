package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für queryresult_restriction_type_list.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <pre>
 * &lt;simpleType name="queryresult_restriction_type_list">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Map tip"/>
 *     &lt;enumeration value="Free labeling"/>
 *     &lt;enumeration value="Multifeature free labeling"/>
 *     &lt;enumeration value="Custom Tool"/>
 *     &lt;enumeration value="K5 labeling"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "queryresult_restriction_type_list")
@XmlEnum
public enum Queryresult_Restriction_Type_List {


    /**
     * Each XML literal contains spaces, so the constant names cannot mirror it and the
     * XmlEnumValue carries the real text.
     */
    @XmlEnumValue("Map tip")
    MAP___TIP("Map tip"),

    @XmlEnumValue("Free labeling")
    FREE___LABELING("Free labeling"),

    @XmlEnumValue("Multifeature free labeling")
    MULTIFEATURE___FREE___LABELING("Multifeature free labeling"),

    @XmlEnumValue("Custom Tool")
    CUSTOM___TOOL("Custom Tool"),

    @XmlEnumValue("K5 labeling")
    K_5___LABELING("K5 labeling");
    private final String value;

    Queryresult_Restriction_Type_List(String v) {
        value= v;
    }

    public String value() {
        return value;
    }

    /**
     * The lookup is exact and case sensitive, with no trimming, so "map tip" does not match.
     */
    public static Queryresult_Restriction_Type_List fromValue(String v) {
        for (Queryresult_Restriction_Type_List c :Queryresult_Restriction_Type_List.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // An unknown value, including null, throws, and the message holds the rejected text.
        throw new IllegalArgumentException(v);
    }

}
