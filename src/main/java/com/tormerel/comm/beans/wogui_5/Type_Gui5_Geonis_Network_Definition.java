/*
 * Describes one network definition as a JAXB-bound bean with a string value and three members
 * typed as Object. It is the element type collected by Type_Gui5_Geonis_Network_Definitions.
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
@XmlType(name = "Type_Gui5_Geonis_Network_Definition", propOrder = {"value", "label", "starttable_Name", "barriertable_Name"})
public class Type_Gui5_Geonis_Network_Definition extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "value")
    protected String value;

    // Typed as Object, so JAXB writes the runtime type with an xsi:type attribute, and the value's
    // class must be known to the JAXB context. The same holds for the two table-name fields below.
    @XmlElement(name = "label")
    protected Object label;

    @XmlElement(name = "starttable_name")
    protected Object starttable_Name;

    @XmlElement(name = "barriertable_name")
    protected Object barriertable_Name;

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(Object value) {
        this.label = value;
    }

    public void setStarttable_Name(Object value) {
        this.starttable_Name = value;
    }

    public void setBarriertable_Name(Object value) {
        this.barriertable_Name = value;
    }

}
