/*
 * A name-value pair of strings bound by JAXB, with a getter and a setter for each field.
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
@XmlType(name = "Type_Gui5_Property", propOrder = {"name", "value"})
public class Type_Gui5_Property extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "value")
    protected String value;

    // Returns the stored name, which is null if it was never set or was absent from the
    // unmarshalled XML.
    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // Returns the stored value as is, including null when no value was set or read.
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
