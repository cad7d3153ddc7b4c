package com.tormerel.comm.beans.wogui_5;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the GUI5 client protocol.
 */
@XmlType(name = "enum_gui5_storedquery_visualsearch")
@XmlEnum
public enum Enum_Gui5_Storedquery_Visualsearch {

    @XmlEnumValue("newmap")
    NEWMAP("newmap"),
    @XmlEnumValue("newmap-pan")
    NEWMAP___PAN("newmap-pan"),
    @XmlEnumValue("newmap-zoom")
    NEWMAP___ZOOM("newmap-zoom");

    private final String xmlValue;

    Enum_Gui5_Storedquery_Visualsearch(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Enum_Gui5_Storedquery_Visualsearch fromValue(String s) {
        for (Enum_Gui5_Storedquery_Visualsearch item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
