package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Should the measurement be done on a planar (projection specific) or geodesic base.
 * Default: geodesic measurement, if no measurement type defined.
 * <br/><b>Available values:</b>
 * <ul><li>planar: Measurement sum (for lines, polygons) and result (for points) are calculated using the planar geometry elements from the current projection/pixel size of the screen.
 * <li>geodesic: Measurement sum (for lines, polygons) and result (for points) are calculated using the geodesic lengths of the elements.</ul>
 * </br><b>Value to be set when separately added to a parent element:</b> <i>acquire_point</i>
 * </br><b>Child of:</b> CUSTOM_TOOL, MAX_EXTENT, MAP_WIDGET, MAPSERVICE_REFERENCE_CUSTOM_TOOL
 */
@XmlType(name = "measurement_type_list")
@XmlEnum
public enum Measurement_Type_List {

    /**
     * Measurement sum (for lines, polygons) and result (for points) in planar coordinates from the current projection.
     * 
     */
    @XmlEnumValue("planar")
    PLANAR("planar"),

    /**
     * Measurement sum (for lines, polygons) and result (for points) are calculated using geodesic lengths of the elements
     * 
     */
    @XmlEnumValue("geodesic")
    GEODESIC("geodesic");
    /**
     * Exact XML text; fromValue() matches against it case-sensitively.
     */
    private final String xmlValue;

    Measurement_Type_List(String xmlValue) {
        this.xmlValue = xmlValue;
    }

    public String value() {
        return xmlValue;
    }

    /**
     * Only "planar" and "geodesic" are accepted; anything else throws. The geodesic default for a
     * missing value is not applied here.
     */
    public static Measurement_Type_List fromValue(String xmlValue) {
        for (Measurement_Type_List l: values()) {
            if (l.xmlValue.equals(xmlValue)) {
                return l;
            }
        }
        throw new IllegalArgumentException(xmlValue);
    }
}
