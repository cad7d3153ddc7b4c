/*
 * Carries three lists of groups, admins, members and others, on top of whatever Type_Response_Base
 * adds.
 */
package com.tormerel.comm.beans.prtl;

import com.tormerel.comm.beans.comm.Type_Response_Base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the portal protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Item_Groups", propOrder = {"admins", "members", "others"})
public class Type_Response_Item_Groups extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "admins")
    protected List<Type_Group> admins;

    @XmlElement(name = "members")
    protected List<Type_Group> members;

    @XmlElement(name = "others")
    protected List<Type_Group> others;

    // Each getter replaces a null list with a new empty one and returns the live list, so an
    // absent element reads as an empty list rather than null.
    public List<Type_Group> getAdmins() {
        if (admins == null) {
            admins = new ArrayList<Type_Group>();
        }
        return this.admins;
    }

    // Stores the caller's list itself, so later changes to that list show through getAdmins;
    // setAdmins(null) makes the next getAdmins return a fresh empty list.
    public void setAdmins(List<Type_Group> value) {
        this.admins = value;
    }

    public List<Type_Group> getMembers() {
        if (members == null) {
            members = new ArrayList<Type_Group>();
        }
        return this.members;
    }

    public void setMembers(List<Type_Group> value) {
        this.members = value;
    }

    public List<Type_Group> getOthers() {
        if (others == null) {
            others = new ArrayList<Type_Group>();
        }
        return this.others;
    }

    public void setOthers(List<Type_Group> value) {
        this.others = value;
    }

}
