/*
 * Carries the option list of a selection element in the GUI5 client protocol. JAXB binds it
 * through field access, so the options field is written and read directly and the getter's lazy
 * creation plays no part in marshalling.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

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
@XmlType(name = "Type_Gui5_Select", propOrder = {"options"})
public class Type_Gui5_Select extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "options")
    protected List<Type_Gui5_Choice> options;

    // Creates the list on the first call and returns the live list, so callers add options by
    // changing it in place. A null field and an empty list both marshal with no options elements
    // at all.
    public List<Type_Gui5_Choice> getOptions() {
        if (options == null) {
            options = new ArrayList<Type_Gui5_Choice>();
        }
        return this.options;
    }

}
