/*
 * Holds a workspace type and a connection string read from XML; JAXB writes the fields directly,
 * so getters are the only accessors needed.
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
@XmlType(name = "Type_Workspace_Info", propOrder = {"workspace_Type", "connection"})
public class Type_Workspace_Info extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // The XML element is lowercase workspace_type, but propOrder names this field by its Java name
    // workspace_Type, so renaming either side breaks the mapping.
    @XmlElement(name = "workspace_type")
    protected String workspace_Type;

    @XmlElement(name = "connection")
    protected String connection;

    public String getWorkspace_Type() {
        return workspace_Type;
    }

    public String getConnection() {
        return connection;
    }

}
