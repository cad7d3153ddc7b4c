/*
 * JAXB bean extending Type_Gui5_Named_Bean with a list of string ids, each marshalled as its own
 * nbids element.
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
@XmlType(name = "Type_Gui5_Bean_Ids", propOrder = {"nbids"})
public class Type_Gui5_Bean_Ids extends Type_Gui5_Named_Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "nbids")
    protected List<String> nbids;

    // Returns the live list, creating it empty on first use; adding to the result is the only way
    // to fill it.
    public List<String> getNbids() {
        if (nbids == null) {
            nbids = new ArrayList<String>();
        }
        return this.nbids;
    }

}
