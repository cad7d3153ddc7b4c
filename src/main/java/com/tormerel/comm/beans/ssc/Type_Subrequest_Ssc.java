package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.soe.Type_Time;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subrequest_Ssc", propOrder = {"time", "syn_Id_Subrequest"})
public class Type_Subrequest_Ssc extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "time")
    protected Type_Time time;

    @XmlElement(name = "syn_id_subrequest")
    protected String syn_Id_Subrequest;

    public void setTime(Type_Time value) {
        this.time = value;
    }

    public String getSyn_Id_Subrequest() {
        return syn_Id_Subrequest;
    }

    public void setSyn_Id_Subrequest(String value) {
        this.syn_Id_Subrequest = value;
    }

}
