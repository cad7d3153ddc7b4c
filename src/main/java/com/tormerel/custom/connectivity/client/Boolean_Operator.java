/*
 * Maps the two XML tokens "and" and "or" to enum constants, so JAXB can read and write the bool
 * attribute of SYN_CONDITION_Client.
 */
package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "boolean_operator")
@XmlEnum
public enum Boolean_Operator {

    @XmlEnumValue("and")
    AND("and"),
    @XmlEnumValue("or")
    OR("or");
    private final String xmlValue;

    Boolean_Operator(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Scans both constants and matches the text exactly, including case: "or" gives OR, while "OR"
     * or null throws IllegalArgumentException with that input as its message.
     */
    public static Boolean_Operator fromValue(String v) {
        for (Boolean_Operator fieldTypeList : Boolean_Operator.values()) {
            if (fieldTypeList.xmlValue.equals(v)) {
                return fieldTypeList;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
