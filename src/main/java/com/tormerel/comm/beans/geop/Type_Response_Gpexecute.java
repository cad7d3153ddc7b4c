package com.tormerel.comm.beans.geop;

import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.esri.Type_Gp_Result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the geoprocessing-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Gpexecute", propOrder = {"results", "messages", "jobId"})
public class Type_Response_Gpexecute extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "results")
    protected List<Type_Gp_Result> results;

    @XmlElement(name = "messages")
    protected List<Type_Gp_Message> messages;

    @XmlElement(name = "jobId")
    protected String jobId;

    public List<Type_Gp_Result> getResults() {
        if (results == null) {
            results = new ArrayList<Type_Gp_Result>();
        }
        return this.results;
    }

    public List<Type_Gp_Message> getMessages() {
        if (messages == null) {
            messages = new ArrayList<Type_Gp_Message>();
        }
        return this.messages;
    }

    public String getJobId() {
        return jobId;
    }

}
