/*
 * Builds an apply-edits subrequest for one remote layer: features to create, features to update
 * and object ids to delete, plus a rollback_on_failure flag. It extends the common subrequest
 * type, so its elements follow the base ones, in propOrder sequence. The layer and the flag are
 * set through setters, while the three lists are filled through their lazily created getters.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.esri.Feature;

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
@XmlType(name = "Type_Subrequest_Apply_Edits", propOrder = {"layer_Info_Remote", "rollback_On_Failure", "creates", "updates", "deletes"})
public class Type_Subrequest_Apply_Edits extends Type_Subrequest_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layer_info_remote")
    protected Type_Layer_Info_Remote layer_Info_Remote;

    // A Boolean wrapper, so leaving it null omits the element rather than sending false.
    @XmlElement(name = "rollback_on_failure")
    protected Boolean rollback_On_Failure;

    @XmlElement(name = "creates")
    protected List<Feature> creates;

    @XmlElement(name = "updates")
    protected List<Feature> updates;

    @XmlElement(name = "deletes")
    protected List<Integer> deletes;

    public void setLayer_Info_Remote(Type_Layer_Info_Remote value) {
        this.layer_Info_Remote = value;
    }

    public void setRollback_On_Failure(Boolean value) {
        this.rollback_On_Failure = value;
    }

    public List<Feature> getCreates() {
        if (creates == null) {
            creates = new ArrayList<Feature>();
        }
        return this.creates;
    }

    public List<Feature> getUpdates() {
        if (updates == null) {
            updates = new ArrayList<Feature>();
        }
        return this.updates;
    }

    // Deletes are given as Integer object ids, not as Feature beans like creates and updates.
    public List<Integer> getDeletes() {
        if (deletes == null) {
            deletes = new ArrayList<Integer>();
        }
        return this.deletes;
    }

}
