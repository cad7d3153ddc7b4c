/*
 * Reads a geoprocessing server description: a version, a description, an execution type, a result
 * map server name, a record limit and the task names. Only the task list is created on demand, and
 * every other getter returns null for an absent element. No setters exist, so values come in
 * solely through JAXB field binding.
 */
package com.tormerel.comm.beans.geop;

import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.esri.Enum_Execution_Type;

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
@XmlType(name = "Type_Response_Gpserver", propOrder = {"currentVersion", "serviceDescription", "executionType", "resultMapServerName", "maximumRecords", "tasks"})
public class Type_Response_Gpserver extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "currentVersion")
    protected String currentVersion;

    @XmlElement(name = "serviceDescription")
    protected String serviceDescription;

    @XmlElement(name = "executionType")
    protected Enum_Execution_Type executionType;

    @XmlElement(name = "resultMapServerName")
    protected String resultMapServerName;

    // Kept as text, so a limit such as 1000 arrives as the string "1000" and must be parsed by the
    // caller.
    @XmlElement(name = "maximumRecords")
    protected String maximumRecords;

    @XmlElement(name = "tasks")
    protected List<String> tasks;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public Enum_Execution_Type getExecutionType() {
        return executionType;
    }

    public String getResultMapServerName() {
        return resultMapServerName;
    }

    public String getMaximumRecords() {
        return maximumRecords;
    }

    public List<String> getTasks() {
        // Creating the list here means an absent tasks element reads as an empty list.
        if (tasks == null) {
            tasks = new ArrayList<String>();
        }
        return this.tasks;
    }

}
