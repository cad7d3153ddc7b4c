/*
 * Describes one routing parameter as five optional text elements, in this order: name, list
 * values, control type, default value and note. It is the entry type inside a restriction's
 * parameter list. All fields are strings, and each setter stores its argument without checking it,
 * so any format rules for list values or defaults come from the code that reads them.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Tool_Routing_Parameter", propOrder = {"name", "listvalues", "control_Type", "default_Value", "parameter_Note"})
public class Type_Gui5_Tool_Routing_Parameter extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "name")
    protected String name;

    // A single string rather than a list; whatever separates multiple values inside it is not
    // defined here.
    @XmlElement(name = "listvalues")
    protected String listvalues;

    @XmlElement(name = "control_type")
    protected String control_Type;

    // Not checked against listvalues or control_Type here; any value, including null, is accepted.
    @XmlElement(name = "default_value")
    protected String default_Value;

    @XmlElement(name = "parameter_note")
    protected String parameter_Note;

    public void setName(String value) {
        this.name = value;
    }

    public void setListvalues(String value) {
        this.listvalues = value;
    }

    public void setControl_Type(String value) {
        this.control_Type = value;
    }

    public void setDefault_Value(String value) {
        this.default_Value = value;
    }

    public void setParameter_Note(String value) {
        this.parameter_Note = value;
    }

}
