/*
 * Holds two selection switches for the markup tool. The measure tool bean extends this class, so
 * both fields also appear in measure elements. JAXB binds the fields directly, and the setters
 * only store values.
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
@XmlType(name = "Type_Gui5_Toolmarkup", propOrder = {"provide_Selection", "use_Selection"})
public class Type_Gui5_Toolmarkup extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    // Null omits the element. These two fields come before a subclass's own elements in its XML.
    @XmlElement(name = "provide_selection")
    protected Boolean provide_Selection;

    @XmlElement(name = "use_selection")
    protected Boolean use_Selection;

    // Stores the value unchecked, including null.
    public void setProvide_Selection(Boolean value) {
        this.provide_Selection = value;
    }

    public void setUse_Selection(Boolean value) {
        this.use_Selection = value;
    }

}
