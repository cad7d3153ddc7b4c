/*
 * Carries the result of a network-analysis solve: a list of direction sets, the routes wrapped in
 * a Type_Stops, and a list of messages. The two list getters never return null because they create
 * an empty list when the field is unset. getRoutes returns null when no routes were set.
 */
package com.tormerel.comm.beans.netw;

import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.esri.Type_Na_Directions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the network-analysis (routing) protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Solve", propOrder = {"directions", "routes", "messages"})
public class Type_Response_Solve extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "directions")
    protected List<Type_Na_Directions> directions;

    // Typed as Type_Stops, the same feature wrapper used for stops, so the routes are read through
    // its getFeatures.
    @XmlElement(name = "routes")
    protected Type_Stops routes;

    @XmlElement(name = "messages")
    protected List<Type_Na_Message> messages;

    public List<Type_Na_Directions> getDirections() {
        if (directions == null) {
            directions = new ArrayList<Type_Na_Directions>();
        }
        return this.directions;
    }

    public Type_Stops getRoutes() {
        return routes;
    }

    // Returns the bean's own list, so messages a caller adds are marshalled with the response.
    public List<Type_Na_Message> getMessages() {
        if (messages == null) {
            messages = new ArrayList<Type_Na_Message>();
        }
        return this.messages;
    }

}
