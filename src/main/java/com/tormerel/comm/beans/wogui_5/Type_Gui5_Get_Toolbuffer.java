/*
 * Extends Type_Gui5_Qr with one component identifier, exposed through a getter and setter pair.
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
@XmlType(name = "Type_Gui5_Get_Toolbuffer", propOrder = {"component_Id"})
public class Type_Gui5_Get_Toolbuffer extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    // The only member this type adds. It follows the inherited elements and is omitted from the
    // XML when null.
    @XmlElement(name = "component_id")
    protected String component_Id;

    public String getComponent_Id() {
        return component_Id;
    }

    public void setComponent_Id(String value) {
        this.component_Id = value;
    }

}
