/*
 * Extends Type_Gui5_Qr with a single tool identifier, exposed through a getter and setter.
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
@XmlType(name = "Type_Gui5_Get_Toolgeoprocessing", propOrder = {"toolId"})
public class Type_Gui5_Get_Toolgeoprocessing extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    // Unlike the other elements in these beans, the XML name is the camel-case toolId, identical
    // to the Java field name.
    @XmlElement(name = "toolId")
    protected String toolId;

    public String getToolId() {
        return toolId;
    }

    public void setToolId(String value) {
        this.toolId = value;
    }

}
