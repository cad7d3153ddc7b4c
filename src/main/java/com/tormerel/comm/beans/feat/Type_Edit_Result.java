/*
 * One outcome of an edit operation: the object id, a success flag, a global id, an optional error
 * and a text type field, written in propOrder order. Most fields can be read and set, but error is
 * only read and syn_Type is only set.
 */
package com.tormerel.comm.beans.feat;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Type_Error;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the feature-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Edit_Result", propOrder = {"objectId", "success", "globalId", "error", "syn_Type"})
public class Type_Edit_Result extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // An Integer, so a missing objectId stays null rather than becoming 0.
    @XmlElement(name = "objectId")
    protected Integer objectId;

    @XmlElement(name = "success")
    protected Boolean success;

    @XmlElement(name = "globalId")
    protected String globalId;

    // There is no setter, so this field is filled only when XML is unmarshalled.
    @XmlElement(name = "error")
    protected Type_Error error;

    // The element is the lowercase syn_type, while propOrder uses the field name syn_Type.
    @XmlElement(name = "syn_type")
    protected String syn_Type;

    public Integer getObjectId() {
        return objectId;
    }

    public void setObjectId(Integer value) {
        this.objectId = value;
    }

    // Returns null when success was absent; unboxing it into boolean would throw.
    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean value) {
        this.success = value;
    }

    public String getGlobalId() {
        return globalId;
    }

    public void setGlobalId(String value) {
        this.globalId = value;
    }

    public Type_Error getError() {
        return error;
    }

    public void setSyn_Type(String value) {
        this.syn_Type = value;
    }

}
