/*
 * Reads the value range of one raster band from XML: a minimum, a maximum and a hasMinMaxValues
 * value. They are bound by field access and exposed only through getters.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_RasterBand", propOrder = {"minValue", "maxValue", "hasMinMaxValues"})
public class Type_RasterBand extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "minValue")
    protected Double minValue;

    @XmlElement(name = "maxValue")
    protected Double maxValue;

    // Held as a String, so the text is passed through as it appeared in the XML. Callers compare
    // text rather than receive a Boolean, and an absent element gives null.
    @XmlElement(name = "hasMinMaxValues")
    protected String hasMinMaxValues;

    public Double getMinValue() {
        return minValue;
    }

    public Double getMaxValue() {
        return maxValue;
    }

    public String isHasMinMaxValues() {
        return hasMinMaxValues;
    }

}
