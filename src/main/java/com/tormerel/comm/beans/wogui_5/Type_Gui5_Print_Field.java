/*
 * Describes one field on a print page: a list of display strings, a label and a value. JAXB binds
 * these with the display list written first.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Print_Field", propOrder = {"value_Displaies", "label", "value"})
public class Type_Gui5_Print_Field extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "value_displaies")
    protected List<String> value_Displaies;

    // Declared as Object, so any value can be set. JAXB decides how to write it from the value's
    // runtime class when marshalling.
    @XmlElement(name = "label")
    protected Object label;

    @XmlElement(name = "value")
    protected String value;

    // Returns the live list of display strings, creating it empty if it is null. Each entry
    // becomes a separate value_displaies element.
    public List<String> getValue_Displaies() {
        if (value_Displaies == null) {
            value_Displaies = new ArrayList<String>();
        }
        return this.value_Displaies;
    }

    public void setLabel(Object value) {
        this.label = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
