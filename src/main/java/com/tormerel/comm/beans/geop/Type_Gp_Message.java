/*
 * Reads one geoprocessing message, a typed entry and its text, from XML; with only getters, JAXB
 * field binding is how it gets populated.
 */
package com.tormerel.comm.beans.geop;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Enum_Job_Message_Type;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the geoprocessing-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gp_Message", propOrder = {"type", "description"})
public class Type_Gp_Message extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "type")
    protected Enum_Job_Message_Type type;

    @XmlElement(name = "description")
    protected String description;

    // Null when the reply carried no type element.
    public Enum_Job_Message_Type getType() {
        return type;
    }

    // Returned as received, or null when the description element is absent.
    public String getDescription() {
        return description;
    }

}
