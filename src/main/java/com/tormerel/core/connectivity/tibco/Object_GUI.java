/*
 * JAXB-bound "object" element that forms a tree. Each node may carry up to six optional section
 * children, any number of nested object children of the same class, and type, syn_type and hookin
 * attributes. The propOrder fixes the XML order of the sections and then the children on output.
 */
package com.tormerel.core.connectivity.tibco;

import com.tormerel.core.connectivity.TibcoComponent;
import com.tormerel.core.util.CloneableList;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "variants",
    "strings",
    "properties",
    "dynamics",
    "events",
    "xslparameters",
    "objects"
})
@XmlRootElement(name = "object")
public class Object_GUI extends TibcoComponent {

    // Has no @XmlElement, so each section is written under its field name, and a null section is
    // left out of the output.
    protected Variants variants;
    protected Strings strings;
    protected Properties properties;
    protected Dynamics dynamics;
    protected Events events;
    protected Xslparameters xslparameters;
    // Nested children use the same element name as the root, which makes the structure recursive
    // to any depth.
    @XmlElement(name = "object")
    protected List<Object_GUI> objects;
    @XmlAttribute(name = "type")
    protected String type;
    @XmlAttribute(name = "syn_type")
    protected String syn_Type;
    @XmlAttribute(name = "hookin")
    protected String hookin;

    public Object_GUI() {
        // Starts empty so children can be added at once; getObjects covers the case where the
        // field becomes null later.
        objects = new CloneableList<>();
    }

    public Variants getVariants() {
        return variants;
    }

    public void setVariants(Variants value) {
        this.variants = value;
    }

    public Strings getStrings() {
        return strings;
    }

    public void setStrings(Strings value) {
        this.strings = value;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties value) {
        this.properties = value;
    }

    public Dynamics getDynamics() {
        return dynamics;
    }

    public void setDynamics(Dynamics value) {
        this.dynamics = value;
    }

    public Events getEvents() {
        return events;
    }

    public void setEvents(Events value) {
        this.events = value;
    }

    public Xslparameters getXslparameters() {
        return xslparameters;
    }

    public void setXslparameters(Xslparameters value) {
        this.xslparameters = value;
    }

    public List<Object_GUI> getObjects() {
        // Recreated if set to null. The returned list is the field itself, so adding to it adds
        // children to this node.
        if (objects == null) {
            objects = new CloneableList<>();
        }
        return this.objects;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getSyn_Type() {
        return syn_Type;
    }

    public void setSyn_Type(String value) {
        this.syn_Type = value;
    }

    // Overrides a method declared in a supertype, so code holding the base type reads this node's
    // hookin attribute.
    @Override
    public String getHookin() {
        return hookin;
    }

    public void setHookin(String value) {
        this.hookin = value;
    }

}
