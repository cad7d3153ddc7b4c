/*
 * Lists the locale codes accepted by the e-paper export, mapping each constant to the lower-case
 * text JAXB reads and writes for it; value() gives that text and fromValue turns it back into a
 * constant.
 */
package com.tormerel.comm.beans.epaper;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Constants of the e-paper export extension.
 */
@XmlType(name = "epaper_locale_list")
@XmlEnum
public enum Locale_List {

    @XmlEnumValue("ar")
    AR("ar"),
    @XmlEnumValue("bg")
    BG("bg"),
    @XmlEnumValue("de")
    DE("de"),
    @XmlEnumValue("en")
    EN("en"),
    @XmlEnumValue("es")
    ES("es"),
    @XmlEnumValue("fa")
    FA("fa"),
    @XmlEnumValue("fr")
    FR("fr"),
    @XmlEnumValue("hu")
    HU("hu"),
    @XmlEnumValue("it")
    IT("it"),
    @XmlEnumValue("ro")
    RO("ro"),
    @XmlEnumValue("ru")
    RU("ru"),
    @XmlEnumValue("sk")
    SK("sk"),
    @XmlEnumValue("tr")
    TR("tr");

    private final String xmlValue;

    Locale_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Matching is exact and case sensitive against the XML text; any other input, null included,
     * raises IllegalArgumentException.
     */
    public static Locale_List fromValue(String s) {
        // Walks the thirteen constants in declaration order, so a lookup costs at most thirteen
        // string comparisons; for example "de" matches on the third.
        for (Locale_List item : values()) {
            if (item.xmlValue.equals(s)) {
                return item;
            }
        }
        throw new IllegalArgumentException(s);
    }

}
