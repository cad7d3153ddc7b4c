/*
 * Wraps a list of dataframe references for JAXB, written as repeated dataframe_references
 * elements.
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
@XmlType(name = "Type_Map_Reference", propOrder = {"dataframe_References"})
public class Type_Map_Reference extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "dataframe_references")
    protected List<Type_Dataframe_Reference> dataframe_References;

    // Creates an empty list on the first call when none was unmarshalled, so callers never get
    // null and add entries straight into the returned live list. There is no setter, and an empty
    // list marshals to no elements, just as null does.
    public List<Type_Dataframe_Reference> getDataframe_References() {
        if (dataframe_References == null) {
            dataframe_References = new ArrayList<Type_Dataframe_Reference>();
        }
        return this.dataframe_References;
    }

}
