/*
 * Wraps a list of Type_Gui5_Geonis_Network_Definition beans under a Type_Gui5_Named_Bean base.
 * Each entry is marshalled as a repeated network_definitions element.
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
@XmlType(name = "Type_Gui5_Geonis_Network_Definitions", propOrder = {"network_Definitions"})
public class Type_Gui5_Geonis_Network_Definitions extends Type_Gui5_Named_Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "network_definitions")
    protected List<Type_Gui5_Geonis_Network_Definition> network_Definitions;

    // Lazily creates the list and returns the field itself. With no setter, callers populate
    // definitions by adding to this list, and the order of addition is the order in the XML.
    public List<Type_Gui5_Geonis_Network_Definition> getNetwork_Definitions() {
        if (network_Definitions == null) {
            network_Definitions = new ArrayList<Type_Gui5_Geonis_Network_Definition>();
        }
        return this.network_Definitions;
    }

}
