/*
 * Request bean for applying edits, adding updates, deletes, a rollback flag and adds to the
 * inherited Type_Request_Base properties. JAXB writes the base properties first and then these
 * four in the order propOrder gives. Only rollbackOnFailure can be read back.
 */
package com.tormerel.comm.beans.feat;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Array_Of_Feature;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the feature-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Request_ApplyEdits", propOrder = {"updates", "deletes", "rollbackOnFailure", "adds"})
public class Type_Request_ApplyEdits extends Type_Request_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    // The features to update, written as a single updates element.
    @XmlElement(name = "updates")
    protected Array_Of_Feature updates;

    // Deletes is one String, not a list, so any ids are sent inside a single text value exactly as
    // given.
    @XmlElement(name = "deletes")
    protected String deletes;

    // Three states: true, false, or null, and null leaves the element out.
    @XmlElement(name = "rollbackOnFailure")
    protected Boolean rollbackOnFailure;

    // Written last, after rollbackOnFailure, because propOrder puts adds at the end.
    @XmlElement(name = "adds")
    protected Array_Of_Feature adds;

    public void setUpdates(Array_Of_Feature value) {
        this.updates = value;
    }

    public void setDeletes(String value) {
        this.deletes = value;
    }

    public Boolean isRollbackOnFailure() {
        return rollbackOnFailure;
    }

    public void setRollbackOnFailure(Boolean value) {
        this.rollbackOnFailure = value;
    }

    public void setAdds(Array_Of_Feature value) {
        this.adds = value;
    }

}
