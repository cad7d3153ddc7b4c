/*
 * Names one parameter of one network attribute and the value to send for it, all three as strings.
 * The caller fills it through setters, and the object is then added to a solve request's attribute
 * parameter list.
 */
package com.tormerel.comm.beans.netw;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the network-analysis (routing) protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Attribute_Parameter_Value", propOrder = {"attributeName", "parameterName", "value"})
public class Type_Attribute_Parameter_Value extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "attributeName")
    protected String attributeName;

    @XmlElement(name = "parameterName")
    protected String parameterName;

    // JAXB reads this field directly when marshalling, since access is FIELD-based.
    @XmlElement(name = "value")
    protected String value;

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String value) {
        this.attributeName = value;
    }

    public String getParameterName() {
        return parameterName;
    }

    public void setParameterName(String value) {
        this.parameterName = value;
    }

    // Stores the text as given, so numbers or flags must be formatted as strings by the caller.
    public void setValue(String value) {
        this.value = value;
    }

}
