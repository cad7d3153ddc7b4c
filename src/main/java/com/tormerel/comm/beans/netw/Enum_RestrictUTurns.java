/*
 * Maps the four U-turn restriction settings of a solve request to their XML text. value() gives
 * the text of a constant, and fromValue finds the constant for a text by scanning values() in
 * declaration order, returning the first exact match.
 */
package com.tormerel.comm.beans.netw;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the network-analysis (routing) protocol.
 */
@XmlType(name = "enum_restrictuturns")
@XmlEnum
public enum Enum_RestrictUTurns {

    @XmlEnumValue("esriNFSBAllowBacktrack")
    ESRI_NFSB_ALLOW_BACKTRACK("esriNFSBAllowBacktrack"),
    @XmlEnumValue("esriNFSBAtDeadEndsAndIntersections")
    ESRI_NFSB_AT_DEAD_ENDS_AND_INTERSECTIONS("esriNFSBAtDeadEndsAndIntersections"),
    @XmlEnumValue("esriNFSBAtDeadEndsOnly")
    ESRI_NFSB_AT_DEAD_ENDS_ONLY("esriNFSBAtDeadEndsOnly"),
    @XmlEnumValue("esriNFSBNoBacktrack")
    ESRI_NFSB_NO_BACKTRACK("esriNFSBNoBacktrack");

    private final String xmlValue;

    Enum_RestrictUTurns(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_RestrictUTurns fromValue(String s) {
        // A linear scan over the constants that calls equals on each stored text, so a null
        // argument matches none and reaches the throw.
        for (Enum_RestrictUTurns item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
