/*
 * Maps one upload-protocol entry (a date, a workspace id and a name) to and from XML. JAXB reads
 * and writes the fields directly, so an object is filled on unmarshalling even though it exposes
 * only getters.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Upload_Protocol_Entry", propOrder = {"date", "workspaceId", "name"})
public class Type_Upload_Protocol_Entry extends AJaxbBean implements Serializable {

    // Java serialization checks this value when it reads an instance back, so it stays fixed while
    // the field layout stays compatible.
    private static final long serialVersionUID = 1L;

    @XmlElement(name = "date")
    protected Date date;

    @XmlElement(name = "workspaceId")
    protected String workspaceId;

    @XmlElement(name = "name")
    protected String name;

    public Date getDate() {
        return date;
    }

    public String getWorkspaceId() {
        return workspaceId;
    }

    public String getName() {
        return name;
    }

}
