/*
 * Carries the privileges and groups of a portal user; privileges are bound as Enum_Privilege
 * constants, so each privileges element is mapped through the @XmlEnumValue texts.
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
@XmlType(name = "Type_Response_User", propOrder = {"privileges", "groups"})
public class Type_Response_User extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "privileges")
    protected List<Enum_Privilege> privileges;

    @XmlElement(name = "groups")
    protected List<Type_Group> groups;

    // Lazily created live list; there is no setter, so callers change privileges only by editing
    // the returned list.
    public List<Enum_Privilege> getPrivileges() {
        if (privileges == null) {
            privileges = new ArrayList<Enum_Privilege>();
        }
        return this.privileges;
    }

    public List<Type_Group> getGroups() {
        if (groups == null) {
            groups = new ArrayList<Type_Group>();
        }
        return this.groups;
    }

    // Replaces the list reference; passing null makes the next getGroups return a new empty list.
    public void setGroups(List<Type_Group> value) {
        this.groups = value;
    }

}
