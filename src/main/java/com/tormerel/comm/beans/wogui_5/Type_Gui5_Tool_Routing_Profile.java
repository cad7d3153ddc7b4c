/*
 * Describes one routing profile: an id, a list of restriction groups, one stop-options element and
 * an alias, written in that order. The restriction list is created lazily and filled by adding to
 * what its getter returns. The stop options are a single nested bean set as a whole. JAXB binds
 * all fields directly.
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
@XmlType(name = "Type_Gui5_Tool_Routing_Profile", propOrder = {"id", "restrictions_Lists", "stops_Options", "alias"})
public class Type_Gui5_Tool_Routing_Profile extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // A string here, while the key-value beans use BigInteger ids, so the two are not
    // interchangeable.
    @XmlElement(name = "id")
    protected String id;

    // Each entry is a restriction holding its own parameter list, so the XML nests three levels
    // deep: profile, restriction, parameter.
    @XmlElement(name = "restrictions_lists")
    protected List<Type_Gui5_Tool_Routing_Restriction> restrictions_Lists;

    @XmlElement(name = "stops_options")
    protected Type_Gui5_Tool_Routing_Stops_Options stops_Options;

    @XmlElement(name = "alias")
    protected String alias;

    public void setId(String value) {
        this.id = value;
    }

    public List<Type_Gui5_Tool_Routing_Restriction> getRestrictions_Lists() {
        if (restrictions_Lists == null) {
            restrictions_Lists = new ArrayList<Type_Gui5_Tool_Routing_Restriction>();
        }
        return this.restrictions_Lists;
    }

    // Stores the reference without copying, so later changes to the passed options object show up
    // in this profile.
    public void setStops_Options(Type_Gui5_Tool_Routing_Stops_Options value) {
        this.stops_Options = value;
    }

    public void setAlias(String value) {
        this.alias = value;
    }

}
