/*
 * JAXB bean for one selectable option with a value, a display label and an id, written in that
 * order. Only id can be read back through a getter; the rest are set for marshalling.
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
@XmlType(name = "Type_Gui5_Choice", propOrder = {"value", "label", "id"})
public class Type_Gui5_Choice extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // These are plain String elements, and any left null are omitted when marshalled.
    @XmlElement(name = "value")
    protected String value;

    @XmlElement(name = "label")
    protected String label;

    @XmlElement(name = "id")
    protected String id;

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }
}
