/*
 * Extends the base response with a list of subresponses and a soe_r string, written in that order
 * after any elements of the base.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.comm.Type_Response_Base;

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
@XmlType(name = "Type_Response_Ssc", propOrder = {"subresponses", "soe_R"})
public class Type_Response_Ssc extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "subresponses")
    protected List<Type_Subresponse_Ssc> subresponses;

    @XmlElement(name = "soe_r")
    protected String soe_R;

    // Creates an empty list on the first call. After setSubresponses(null), the next call creates
    // a fresh list, so this never returns null.
    public List<Type_Subresponse_Ssc> getSubresponses() {
        if (subresponses == null) {
            subresponses = new ArrayList<Type_Subresponse_Ssc>();
        }
        return this.subresponses;
    }

    // Replaces the list reference itself, so later changes to the caller's list are seen here.
    public void setSubresponses(List<Type_Subresponse_Ssc> value) {
        this.subresponses = value;
    }

    public String getSoe_R() {
        return soe_R;
    }

}
