/*
 * Groups net-trace definitions under a named bean id. JAXB writes named_bean_id first and then one
 * nettrace_definitions element per list entry.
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
@XmlType(name = "Type_Gui5_Nettrace_Definitions", propOrder = {"nettrace_Definitions"})
public class Type_Gui5_Nettrace_Definitions extends Type_Gui5_Named_Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "nettrace_definitions")
    protected List<Type_Gui5_Nettrace_Definition> nettrace_Definitions;

    // Creates the list empty on the first call and returns the live list. Definitions are added
    // through this list, since no setter exists for it.
    public List<Type_Gui5_Nettrace_Definition> getNettrace_Definitions() {
        if (nettrace_Definitions == null) {
            nettrace_Definitions = new ArrayList<Type_Gui5_Nettrace_Definition>();
        }
        return this.nettrace_Definitions;
    }

}
