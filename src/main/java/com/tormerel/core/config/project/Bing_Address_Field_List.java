/*
 * Enumerates the five address fields of bing_address_field_list, keeping each camel-case XML
 * spelling as a label that value() returns and fromValue() maps back to the constant.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "bing_address_field_list")
@XmlEnum
public enum Bing_Address_Field_List {

    @XmlEnumValue("countryRegion")
    COUNTRY_REGION("countryRegion"),
    @XmlEnumValue("adminDistrict")
    ADMIN_DISTRICT("adminDistrict"),
    @XmlEnumValue("locality")
    LOCALITY("locality"),
    @XmlEnumValue("postalCode")
    POSTAL_CODE("postalCode"),
    @XmlEnumValue("addressLine")
    ADDRESS_LINE("addressLine");
    private final String label;

    private Bing_Address_Field_List(String value) {
        this.label = value;
    }

    public String value() {
        return label;
    }

    /**
     * Matches the exact label, not the constant name: "postalCode" gives POSTAL_CODE, while
     * "POSTAL_CODE" or null reaches the end of the loop and throws IllegalArgumentException.
     */
    public static Bing_Address_Field_List fromValue(String str) {
        for (Bing_Address_Field_List e: Bing_Address_Field_List.values()) {
            if (e.label.equals(str)) {
                return e;
            }
        }
        throw new IllegalArgumentException(str);
    }

}
