/*
 * Binds the two XML strings "syn_or" and "syn_and" to enum constants for JAXB, with value()
 * returning the string and fromValue() doing the reverse lookup.
 */
package com.tormerel.core.connectivity.tibco;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "syn_bool_op")
@XmlEnum
public enum Syn_Bool_Op {

    @XmlEnumValue("syn_or") SYN___OR("syn_or"),
    @XmlEnumValue("syn_and") SYN___AND("syn_and");
    private final String xmlValue;

    Syn_Bool_Op(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    public static Syn_Bool_Op fromValue(String v) {
        for (Syn_Bool_Op c : Syn_Bool_Op.values()) {
            if (c.xmlValue.equals(v)) {
                return c;
            }
        }
        // Matching is exact and case-sensitive, so "SYN_OR", null or any other string reaches here
        // and throws with the input as the message.
        throw new IllegalArgumentException(v);
    }

}
