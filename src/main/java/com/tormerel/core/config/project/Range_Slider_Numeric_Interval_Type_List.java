package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for range_slider_numeric_interval_type_list.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="range_slider_numeric_interval_type_list">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Step Size"/>
 *     &lt;enumeration value="Equal Intervals"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "range_slider_numeric_interval_type_list")
@XmlEnum
@SuppressWarnings("unused")
public enum Range_Slider_Numeric_Interval_Type_List {

    /**
     * "Step Size" nicht eigene Intervalle angegeben. Skala soll im regelmäßigen Abständen in Schritten mit der Länge des definierten Parametersteps unterteilt werden.
     * 
     */
    @XmlEnumValue("Step Size")
    STEP___SIZE("Step Size"),

    /**
     * "Equal Intervals" Schieberegler und Stepperskalen soll in ASC-Konfiguration nicht Angaben zu Parametern steps gemacht werden.
     * 
     */
    @XmlEnumValue("Equal Intervals")
    EQUAL___INTERVALS("Equal Intervals");

    private final String text;

    Range_Slider_Numeric_Interval_Type_List(String text) {

        this.text = text;

    }


    public String value() {

        return text;

    }

 
    /**
     * The match is exact and case-sensitive, so "step size" is rejected. An unknown value throws
     * IllegalArgumentException, and so does null, because equals(null) is false for every
     * constant.
     */
    public static Range_Slider_Numeric_Interval_Type_List fromValue(String value) {

        for ( Range_Slider_Numeric_Interval_Type_List list : values() ) {

            if ( list.text.equals(value) ) {

                return list;

            }

        }

        // The message is the rejected input itself, which is "null" for a null argument.
        throw new IllegalArgumentException(value);

    }

}
