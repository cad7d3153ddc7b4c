package com.tormerel.core.config.appli;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for username_display_list.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="username_display_list"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="Username"/&gt;
 *     &lt;enumeration value="Username (Login)"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "username_display_list")
@XmlEnum
public enum Username_Display_List {

    /**
     * The constant names are transliterations of the XML values, so always map via value and
     * fromValue rather than name().
     */
    @XmlEnumValue("Username")
    USERNAME("Username"), @XmlEnumValue("Username (Login)")
    USERNAME____LOGIN__("Username (Login)");

    private final String label;

    private Username_Display_List(String label) {
            this.label = label;
        }

    public String value() {
            return label;
        }

    /**
     * An exact, case-sensitive match is required; any other string, including null, throws
     * IllegalArgumentException.
     */
    public static Username_Display_List fromValue(String v) {
        for (Username_Display_List c: Username_Display_List.values()) {
            if (c.label.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
