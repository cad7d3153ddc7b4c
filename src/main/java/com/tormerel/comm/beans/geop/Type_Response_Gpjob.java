package com.tormerel.comm.beans.geop;

import com.tormerel.comm.beans.comm.Type_Kvs;
import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.esri.Enum_Job_Execution_Status;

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
@XmlType(name = "Type_Response_Gpjob", propOrder = {"messages", "jobStatus", "results"})
public class Type_Response_Gpjob extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "messages")
    protected List<Type_Gp_Message> messages;

    @XmlElement(name = "jobStatus")
    protected Enum_Job_Execution_Status jobStatus;

    @XmlElement(name = "results")
    protected Type_Kvs results;

    public List<Type_Gp_Message> getMessages() {
        if (messages == null) {
            messages = new ArrayList<Type_Gp_Message>();
        }
        return this.messages;
    }

    public Enum_Job_Execution_Status getJobStatus() {
        return jobStatus;
    }

    public Type_Kvs getResults() {
        return results;
    }

}
