/*
 * Adds an options string to the display bean for popup displays, alongside the inherited width,
 * height and target.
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
@XmlType(name = "Type_Gui5_External_App_Display_Popup", propOrder = {"options"})
public class Type_Gui5_External_App_Display_Popup extends Type_Gui5_External_App_Display implements Serializable {

    private static final long serialVersionUID = 1L;

    // options is kept as one opaque string, and nothing here splits or checks it.
    @XmlElement(name = "options")
    protected String options;

    public void setOptions(String value) {
        this.options = value;
    }

}
