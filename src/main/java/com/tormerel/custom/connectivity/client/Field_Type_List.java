/*
 * Lists the two column value types, "number" and "string", that a FIELD's type attribute may hold,
 * and JAXB converts between token and constant through the annotations.
 */
package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "field_type_list")
@XmlEnum
public enum Field_Type_List {

    @XmlEnumValue("number")
    NUMBER("number"),
    @XmlEnumValue("string")
    STRING("string");
    private final String xmlValue;

    Field_Type_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Case-sensitive lookup by XML token. Any other text, null included, raises
     * IllegalArgumentException with that text as its message.
     */
    public static Field_Type_List fromValue(String v) {
        for (Field_Type_List fieldTypeList : Field_Type_List.values()) {
            if (fieldTypeList.xmlValue.equals(v)) {
                return fieldTypeList;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
