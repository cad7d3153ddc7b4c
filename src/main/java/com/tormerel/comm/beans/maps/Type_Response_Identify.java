/*
 * Holds an identify reply as a list of Type_Identify_Result entries, read through a lazily created
 * list.
 */
package com.tormerel.comm.beans.maps;

import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.esri.Type_Identify_Result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Identify", propOrder = {"results"})
public class Type_Response_Identify extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "results")
    protected List<Type_Identify_Result> results;

    // Returns the stored list itself, creating and keeping an empty one if none was read, so
    // callers can iterate without a null check and any edits show in the bean.
    public List<Type_Identify_Result> getResults() {
        if (results == null) {
            results = new ArrayList<Type_Identify_Result>();
        }
        return this.results;
    }

}
