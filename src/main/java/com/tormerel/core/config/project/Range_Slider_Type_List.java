package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for range_slider_type_list.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="range_slider_type_list">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ValueRange Slider"/>
 *     &lt;enumeration value="SingleValue Slider"/>
 *     &lt;enumeration value="SingleValue Stepper"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "range_slider_type_list")
@XmlEnum
@SuppressWarnings("unused")
public enum Range_Slider_Type_List {

    /**
     *         "ValueRange Slider" Slider mit Anzeige von 2 Filterwerten (von -bis). Die GUI-Regler müssen auf den Slider verschoben
     *         werden können.
     */
    @XmlEnumValue("ValueRange Slider")
    VALUE_RANGE___SLIDER("ValueRange Slider"),

    /**
     *         "SingleValue Slider" Slider mit Anzeige von einem Filterwert. Der GUI-Reglet muss auf dem Slider verschoben werden
     *         können.
     */
    @XmlEnumValue("SingleValue Slider")
    SINGLE_VALUE___SLIDER("SingleValue Slider"),

    /**
     *         "SingleValue Stepper" Stepper (Schrittanzeige) mit Anzeige des aktuellen Filterwertes. Der GUI-Reglet kann auf dem
     *         Stepper verschoben werden.
     */
    @XmlEnumValue("SingleValue Stepper")
    SINGLE_VALUE___STEPPER("SingleValue Stepper");

    private final String text;

    Range_Slider_Type_List(String text) {

        this.text = text;

    }


    public String value() {

        return text;

    }


    /**
     * The match is exact and case-sensitive. An unknown value throws IllegalArgumentException, and
     * so does null, since no constant's text equals null.
     */
    public static Range_Slider_Type_List fromValue(String value) {

        for ( Range_Slider_Type_List list : values() ) {

            if ( list.text.equals(value) ) {

                return list;

            }

        }

        throw new IllegalArgumentException(value);

    }

}
