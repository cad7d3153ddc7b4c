/*
 * Holds one identifier string, bound by JAXB field access to the data_id element. The Default,
 * File64, Fileshare, Zip64 and Zipshare classes extend it and add their content after that
 * element.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Data_Ref", propOrder = {"data_Id"})
public class Type_Data_Ref extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // JAXB reads and writes this field directly, not through the accessors. A null value leaves
    // the element out of the XML.
    @XmlElement(name = "data_id")
    protected String data_Id;

    public String getData_Id() {
        return data_Id;
    }

    public void setData_Id(String value) {
        this.data_Id = value;
    }

}
