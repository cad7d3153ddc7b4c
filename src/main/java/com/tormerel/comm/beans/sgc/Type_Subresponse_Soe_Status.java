/*
 * Specializes Type_Subresponse_Sgc with a list of Type_Binder entries and a Type_Time runtime
 * element. Together they form a tree of binders, each holding handlers, plus timing data. JAXB
 * fills both through the fields, and binders comes back as a lazily created list.
 */
package com.tormerel.comm.beans.sgc;

import com.tormerel.comm.beans.soe.Type_Time;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of the server (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subresponse_Soe_Status", propOrder = {"binders", "runtime"})
public class Type_Subresponse_Soe_Status extends Type_Subresponse_Sgc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "binders")
    protected List<Type_Binder> binders;

    @XmlElement(name = "runtime")
    protected Type_Time runtime;

    public List<Type_Binder> getBinders() {
        if (binders == null) {
            binders = new ArrayList<Type_Binder>();
        }
        return this.binders;
    }

    // Returns null if no runtime element was present.
    public Type_Time getRuntime() {
        return runtime;
    }

}
