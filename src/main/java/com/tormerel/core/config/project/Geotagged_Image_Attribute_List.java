/*
 * Lists the selectable image attributes, two upload file names and eight EXIF fields, as constants
 * tied to their exact XML text. JAXB uses that text through XmlEnumValue, and code uses it through
 * value() and fromValue().
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "geotagged_image_attribute_list")
@XmlEnum
public enum Geotagged_Image_Attribute_List {


    /**
     * Uploadfile storage filename
     * 
     */
    @XmlEnumValue("Uploadfile storage filename")
    UPLOADFILE___STORAGE___FILENAME("Uploadfile storage filename"),

    /**
     * Uploadfile original filename
     * 
     */
    @XmlEnumValue("Uploadfile original filename")
    UPLOADFILE___ORIGINAL___FILENAME("Uploadfile original filename"),

    /**
     * EXIF-Field Image Description
     * 
     */
    @XmlEnumValue("EXIF-Field Image Description")
    EXIF___FIELD___IMAGE___DESCRIPTION("EXIF-Field Image Description"),

    /**
     * EXIF-Field model
     * 
     */
    @XmlEnumValue("EXIF-Field model")
    EXIF___FIELD___MODEL("EXIF-Field model"),

    /**
     * EXIF-Field date time
     * 
     */
    @XmlEnumValue("EXIF-Field date time")
    EXIF___FIELD___DATE___TIME("EXIF-Field date time"),

    /**
     * EXIF-Field altitude
     * 
     */
    @XmlEnumValue("EXIF-Field altitude")
    EXIF___FIELD___ALTITUDE("EXIF-Field altitude"),

    /**
     * EXIF-Field speed
     * 
     */
    @XmlEnumValue("EXIF-Field speed")
    EXIF___FIELD___SPEED("EXIF-Field speed"),

    /**
     * EXIF-Field img direction
     * 
     */
    @XmlEnumValue("EXIF-Field img direction")
    EXIF___FIELD___IMG___DIRECTION("EXIF-Field img direction"),

    /**
     * EXIF-Field latitude
     * 
     */
    @XmlEnumValue("EXIF-Field latitude")
    EXIF___FIELD___LATITUDE("EXIF-Field latitude"),

    /**
     * EXIF-Field longitude
     * 
     */
    @XmlEnumValue("EXIF-Field longitude")
    EXIF___FIELD___LONGITUDE("EXIF-Field longitude");
    /**
     * Holds the token with its spaces and mixed case intact, the same string as the XmlEnumValue
     * on the constant.
     */
    private final String text;

    private Geotagged_Image_Attribute_List(String v) {
        text = v;
    }

    /**
     * Returns the display-style token, not the constant name.
     */
    public String value() {
        return text;
    }

    /**
     * Runs a linear scan over all ten constants and compares whole strings: fromValue("EXIF-Field
     * model") returns EXIF___FIELD___MODEL, but "EXIF-Field Model", the same text with a trailing
     * space, or null throws IllegalArgumentException.
     */
    public static Geotagged_Image_Attribute_List fromValue(String v) {
        for (Geotagged_Image_Attribute_List c: Geotagged_Image_Attribute_List.values()) {
            if (c.text.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
