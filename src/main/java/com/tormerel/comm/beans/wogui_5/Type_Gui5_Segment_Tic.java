/*
 * One entry of a range slider's segment_Tics list, with a string value, a string label and a
 * numeric id.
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
@XmlType(name = "Type_Gui5_Segment_Tic", propOrder = {"value", "label", "id"})
public class Type_Gui5_Segment_Tic extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "value")
    protected String value;

    @XmlElement(name = "label")
    protected String label;

    // The id is a Double, unlike the two string fields; null leaves the id element out.
    @XmlElement(name = "id")
    protected Double id;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    // Only a setter exists for id, while value and label also have getters.
    public void setId(Double value) {
        this.id = value;
    }

}
