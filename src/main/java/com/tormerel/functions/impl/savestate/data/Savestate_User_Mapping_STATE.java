/*
 * JAXB maps the SAVESTATE_USER_MAPPING root element to this class. Its STATE children are
 * collected into one list of State_STATE entries through direct field access.
 */
package com.tormerel.functions.impl.savestate.data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XML-bound list of the saved states assigned to users.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "states" })
@XmlRootElement(name = "SAVESTATE_USER_MAPPING")
public class Savestate_User_Mapping_STATE {

    @XmlElement(name = "STATE")
    protected List<State_STATE> states;

    // Creates the list on first call and returns it live, with no setter. Callers add or remove
    // STATE entries on the returned list.
    public List<State_STATE> getStates() {
        if (states == null) {
            states = new ArrayList<State_STATE>();
        }
        return this.states;
    }
}
