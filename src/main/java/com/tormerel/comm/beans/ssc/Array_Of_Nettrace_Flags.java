/*
 * Wraps a list of Type_Nettrace_Flag entries, marshalled as repeated nettrace_flags elements, so a
 * whole flag list can be passed as one value.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Array_Of_Nettrace_Flags", propOrder = {"nettrace_Flags"})
public class Array_Of_Nettrace_Flags extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "nettrace_flags")
    protected List<Type_Nettrace_Flag> nettrace_Flags;

    // Creates the list on first call when none was unmarshalled. The result is never null, and
    // additions made through it are kept in this object.
    public List<Type_Nettrace_Flag> getNettrace_Flags() {
        if (nettrace_Flags == null) {
            nettrace_Flags = new ArrayList<Type_Nettrace_Flag>();
        }
        return this.nettrace_Flags;
    }

}
