/*
 * Holds a list of element sizes as doubles together with a string value, which JAXB binds field by
 * field in that order.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Value", propOrder = {"elementSizes", "value"})
public class Type_Value extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "elementSizes")
    protected List<Double> elementSizes;

    @XmlElement(name = "value")
    protected String value;

    // Creates and keeps an empty list when the field is null, so it never returns null and
    // anything added lands in the bean.
    public List<Double> getElementSizes() {
        if (elementSizes == null) {
            elementSizes = new ArrayList<Double>();
        }
        return this.elementSizes;
    }

    public String getValue() {
        return value;
    }

    // this.value is required here because the parameter shadows the field of the same name.
    public void setValue(String value) {
        this.value = value;
    }

}
