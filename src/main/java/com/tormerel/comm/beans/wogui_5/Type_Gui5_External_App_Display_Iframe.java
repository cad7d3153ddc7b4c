/*
 * Adds a docking string to the display bean for iframe displays. JAXB also writes the inherited
 * width, height and target.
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
@XmlType(name = "Type_Gui5_External_App_Display_Iframe", propOrder = {"docking"})
public class Type_Gui5_External_App_Display_Iframe extends Type_Gui5_External_App_Display implements Serializable {

    private static final long serialVersionUID = 1L;

    // A null docking value leaves its element out.
    @XmlElement(name = "docking")
    protected String docking;

    public void setDocking(String value) {
        this.docking = value;
    }

}
