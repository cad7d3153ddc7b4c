/*
 * Read-only error record holding a level, a message text and an error id, written in that element
 * order. No setters exist, so Java code gets values only by unmarshalling XML.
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
@XmlType(name = "Type_Error_Woext", propOrder = {"level", "errormsg", "error_Id"})
public class Type_Error_Woext extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // JAXB maps the level text to an Enum_Error_Woext_Level constant. It is null when the element
    // is missing.
    @XmlElement(name = "level")
    protected Enum_Error_Woext_Level level;

    @XmlElement(name = "errormsg")
    protected String errormsg;

    @XmlElement(name = "error_id")
    protected String error_Id;

    public Enum_Error_Woext_Level getLevel() {
        return level;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public String getError_Id() {
        return error_Id;
    }

}
