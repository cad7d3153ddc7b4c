/*
 * Describes an entry by name, displayName and coreCount, marshalled in that order. Code can only
 * read the values, because the class has getters and no setters.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Admin_Directory_System_Licenses_Feature", propOrder = {"name", "displayName", "coreCount"})
public class Type_Admin_Directory_System_Licenses_Feature extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "displayName")
    protected String displayName;

    // Boxed Integer, so an absent coreCount element yields null rather than zero. This lets a
    // missing count be told apart from a count of zero.
    @XmlElement(name = "coreCount")
    protected Integer coreCount;

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Integer getCoreCount() {
        return coreCount;
    }

}
