/*
 * Gathers the edit results of a subresponse in three lists, creates, updates and deletes, bound in
 * that element order; each getter lazily creates its list, so a missing element reads as empty
 * instead of null.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.feat.Type_Edit_Result;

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
@XmlType(name = "Type_Subresponse_Apply_Edits", propOrder = {"creates", "updates", "deletes"})
public class Type_Subresponse_Apply_Edits extends Type_Subresponse_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    // Each repeated creates element becomes one Type_Edit_Result; updates and deletes below follow
    // the same rule.
    @XmlElement(name = "creates")
    protected List<Type_Edit_Result> creates;

    @XmlElement(name = "updates")
    protected List<Type_Edit_Result> updates;

    @XmlElement(name = "deletes")
    protected List<Type_Edit_Result> deletes;

    // Returns the live list, not a copy, so adding to it changes what JAXB would marshal from this
    // bean; getUpdates and getDeletes behave the same way.
    public List<Type_Edit_Result> getCreates() {
        if (creates == null) {
            creates = new ArrayList<Type_Edit_Result>();
        }
        return this.creates;
    }

    public List<Type_Edit_Result> getUpdates() {
        if (updates == null) {
            updates = new ArrayList<Type_Edit_Result>();
        }
        return this.updates;
    }

    public List<Type_Edit_Result> getDeletes() {
        if (deletes == null) {
            deletes = new ArrayList<Type_Edit_Result>();
        }
        return this.deletes;
    }

}
