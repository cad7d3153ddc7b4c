/*
 * Holds the buffer tool settings for one XML element: a selected layer id, then a buffer distance.
 * JAXB binds the fields directly, and the setters store values without checks.
 */
package com.tormerel.comm.beans.wogui_5;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Toolbuffer", propOrder = {"selected_Layer_Id", "buffer_Distance"})
public class Type_Gui5_Toolbuffer extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "selected_layer_id")
    protected String selected_Layer_Id;

    // A Double wrapper, so null omits the element. No sign or range check applies, and no unit is
    // stated here.
    @XmlElement(name = "buffer_distance")
    protected Double buffer_Distance;

    public void setSelected_Layer_Id(String value) {
        this.selected_Layer_Id = value;
    }

    public void setBuffer_Distance(Double value) {
        this.buffer_Distance = value;
    }
}
