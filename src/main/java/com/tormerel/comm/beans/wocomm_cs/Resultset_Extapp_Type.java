/*
 * Maps the four resultset_extapp_type literals to constants, each tied to the exact text JAXB
 * reads and writes.
 */
package com.tormerel.comm.beans.wocomm_cs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The values of {@code resultset_extapp_type} in the client protocol.
 */
@XmlType(name = "resultset_extapp_type")
@XmlEnum
public enum Resultset_Extapp_Type {

    /**
     * Documents carry the XML literal, not the constant name, so the space in "iframe floating" is
     * kept here.
     */
    @XmlEnumValue("iframe floating")
    IFRAME___FLOATING("iframe floating"),
    @XmlEnumValue("iframe hidden")
    IFRAME___HIDDEN("iframe hidden"),
    @XmlEnumValue("popup")
    POPUP("popup"),
    @XmlEnumValue("iframe left")
    IFRAME___LEFT("iframe left");

    private final String value;

    Resultset_Extapp_Type(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly; any other string, null included, throws
     * IllegalArgumentException.
     */
    public static Resultset_Extapp_Type fromValue(String v) {
        // A linear scan with case-sensitive equals: "popup" gives POPUP, while "Popup" matches
        // nothing and falls through.
        for (Resultset_Extapp_Type c : Resultset_Extapp_Type.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The exception message is the rejected string itself.
        throw new IllegalArgumentException(v);
    }
}
