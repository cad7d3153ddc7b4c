/*
 * Operational layer that carries its content as one string, serializedValue, written after the
 * inherited id. The bean stores and returns the string unchanged, so whatever produces it decides
 * its format; this class never parses it.
 */
package com.tormerel.comm.beans.esri_agol;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the web map JSON.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Operational_Layer_Serialized", propOrder = {"serializedValue"})
public class Type_Operational_Layer_Serialized extends Type_Operational_Layer implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "serializedValue")
    protected String serializedValue;

    public String getSerializedValue() {
        return serializedValue;
    }

    public void setSerializedValue(String value) {
        this.serializedValue = value;
    }

}
