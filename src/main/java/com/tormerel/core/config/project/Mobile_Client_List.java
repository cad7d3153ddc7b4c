package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Selection of different mobile client types from which the project should use mobile specific configurations. All project elements with a mobile_client element attribute that does not
 * match one of the selected ones for the current project are ignored.
 * <br/><b>Available options:</b>
 * <ul><li>mobile
 * <li>flex</ul>
 * </br><b>Value to be set when separately added to a parent element:</b> <i>mobile_client_type</i>
 * </br><b>Child of:</b> MOBILE_CLIENT
 */
@XmlType(name = "mobile_client_list")
@XmlEnum
public enum Mobile_Client_List {
    @XmlEnumValue("mobile")
    MOBILE("mobile"),

    /**
     * Flex Online Client.
     * 
     */
    @XmlEnumValue("flex")
    FLEX("flex");
    /**
     * Exact XML text returned by value() and matched by fromValue().
     */
    private final String xmlValue;

    Mobile_Client_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Only "mobile" and "flex" are accepted, case-sensitively; other values throw
     * IllegalArgumentException.
     */
    public static Mobile_Client_List fromValue(String xmlValue) {
        for (Mobile_Client_List l: values()) {
            if (l.xmlValue.equals(xmlValue)) {
                return l;
            }
        }
        throw new IllegalArgumentException(xmlValue);
    }
}
