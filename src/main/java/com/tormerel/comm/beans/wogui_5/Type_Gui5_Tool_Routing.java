/*
 * Describes the routing tool for one XML element: a default profile id followed by a list of
 * profiles. Each profile nests its own restriction lists and stop options. JAXB binds the fields
 * directly. The profile list is created lazily by its getter and filled in place by callers.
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
@XmlType(name = "Type_Gui5_Tool_Routing", propOrder = {"standard_Profile_Id", "profiles"})
public class Type_Gui5_Tool_Routing extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    // A plain string, so nothing here checks that it names one of the profiles in the list.
    @XmlElement(name = "standard_profile_id")
    protected String standard_Profile_Id;

    @XmlElement(name = "profiles")
    protected List<Type_Gui5_Tool_Routing_Profile> profiles;

    public void setStandard_Profile_Id(String value) {
        this.standard_Profile_Id = value;
    }

    // The list returned is the stored one, so adding profiles to it changes what gets marshalled.
    public List<Type_Gui5_Tool_Routing_Profile> getProfiles() {
        if (profiles == null) {
            profiles = new ArrayList<Type_Gui5_Tool_Routing_Profile>();
        }
        return this.profiles;
    }

}
