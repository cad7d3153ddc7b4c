/*
 * Holds a list of data references, written as repeated data_reves elements.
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
@XmlType(name = "Type_Style_Refs", propOrder = {"data_Reves"})
public class Type_Style_Refs extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "data_reves")
    protected List<Type_Data_Ref> data_Reves;

    // Creates the list on the first call, so it never returns null. Callers add references to the
    // returned live list, as there is no setter, and the order of additions is the order written
    // to XML.
    public List<Type_Data_Ref> getData_Reves() {
        if (data_Reves == null) {
            data_Reves = new ArrayList<Type_Data_Ref>();
        }
        return this.data_Reves;
    }

}
