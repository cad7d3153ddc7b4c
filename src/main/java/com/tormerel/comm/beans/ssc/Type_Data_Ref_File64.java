package com.tormerel.comm.beans.ssc;

import java.io.Serializable;
import java.util.Base64;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses): data sent inline, its
 * bytes written as Base64 text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Data_Ref_File64", propOrder = {"data"})
public class Type_Data_Ref_File64 extends Type_Data_Ref implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "data")
    protected byte[] data;

    public void setData(byte[] value) {
        this.data = value;
    }

    /** Takes data already written as Base64 text. */
    public void setData(String base64) {
        this.data = base64 == null ? null : Base64.getDecoder().decode(base64);
    }

}
