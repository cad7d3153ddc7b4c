/*
 * Records a project's identifier, status, and created, modified and accessed times as XML
 * attributes. The times are kept as plain strings.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "type_timestamp")
public class Type_Timestamp extends ProjectConfigParameter implements Serializable{
    private static final long serialVersionUID = 44441L;
    
    /**
     * None of these getters checks the required flags, so project_id, modified and status come
     * back null when they were absent.
     */
    @XmlAttribute(name = "project_id", required = true)
    protected String project_Id;
    
    /**
     * The times are stored as unparsed strings, so no format is checked here, and any ordering
     * between them is textual unless callers parse them.
     */
    @XmlAttribute(name = "created")
    protected String created;
    
    @XmlAttribute(name = "modified", required = true)
    protected String modified;
    
    @XmlAttribute(name = "accessed")
    protected String accessed;
    
    @XmlAttribute(name = "status", required = true)
    protected Timestamp_Project_Status status;
    
    public String getProject_Id() {
        return project_Id;
    }
    
    public void setProject_Id(String value) {
        this.project_Id = value;
    }
    
    public String getCreated() {
        return created;
    }
    
    public void setCreated(String value) {
        this.created = value;
    }
    
    public String getModified() {
        return modified;
    }
    
    public void setModified(String value) {
        this.modified = value;
    }
    
    public String getAccessed() {
        return accessed;
    }
    
    public void setAccessed(String value) {
        this.accessed = value;
    }
    
    public Timestamp_Project_Status getStatus() {
        return status;
    }
    
    public void setStatus(Timestamp_Project_Status value) {
        this.status = value;
    }
}
