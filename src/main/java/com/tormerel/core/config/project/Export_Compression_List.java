/*
 * Three compression choices whose XML text is the constant name itself. value() returns name(),
 * and fromValue uses valueOf, which throws IllegalArgumentException for unknown text and
 * NullPointerException for null.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "export_compression_list")
@XmlEnum
public enum Export_Compression_List {

    NONE,
    JPG,
    LZW;

    public String value() {
        return name();
    }

    public static Export_Compression_List fromValue(String v) {
        return valueOf(v);
    }

}
