/*
 * Carries a list of Type_Gui5_Choice layer entries on top of what Type_Gui5_Qr holds.
 */
package com.tormerel.comm.beans.wogui_5;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Toolrasterinfo", propOrder = {"layers"})
public class Type_Gui5_Toolrasterinfo extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layers")
    protected List<Type_Gui5_Choice> layers;

    // Builds the list on first use and returns the live list, which callers add to. A null field
    // and an empty list both produce no layers elements.
    public List<Type_Gui5_Choice> getLayers() {
        if (layers == null) {
            layers = new ArrayList<Type_Gui5_Choice>();
        }
        return this.layers;
    }

}
