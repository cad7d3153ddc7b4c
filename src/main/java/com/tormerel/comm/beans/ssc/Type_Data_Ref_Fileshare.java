/*
 * Reference variant that carries its data as plain text in a data element, written after the
 * inherited data_id element. Callers can only set it, since no getter is declared.
 */
package com.tormerel.comm.beans.ssc;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Data_Ref_Fileshare", propOrder = {"data"})
public class Type_Data_Ref_Fileshare extends Type_Data_Ref implements Serializable {

    private static final long serialVersionUID = 1L;

    // Stored exactly as given, with no parsing or checks. Null omits the element from the
    // marshalled XML.
    @XmlElement(name = "data")
    protected String data;

    public void setData(String value) {
        this.data = value;
    }

}
