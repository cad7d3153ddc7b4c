/*
 * Describes one snap profile entry: a string value, a label and a line-snap switch. It is bound by
 * JAXB field access in that order and is filled only through setters. The label and the switch are
 * typed as Object, so JAXB treats them as xs:anyType and not as fixed string or boolean elements.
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
@XmlType(name = "Type_Gui5_Snap_Profile", propOrder = {"value", "label", "is_Line_Snap_Enabled"})
public class Type_Gui5_Snap_Profile extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "value")
    protected String value;

    // As an Object field, the label is mapped to anyType. A value set here is written with an
    // xsi:type for its runtime class, which must be a class the JAXBContext can bind.
    @XmlElement(name = "label")
    protected Object label;

    // Also typed as Object, not Boolean, so the same anyType rules apply and JAXB does not limit
    // the value to true or false.
    @XmlElement(name = "is_line_snap_enabled")
    protected Object is_Line_Snap_Enabled;

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(Object value) {
        this.label = value;
    }

    public void setIs_Line_Snap_Enabled(Object value) {
        this.is_Line_Snap_Enabled = value;
    }

}
