/*
 * Base of the response beans, holding an optional error element. Subclasses such as
 * Type_Response_Info add their own fields after it. A null from getError() means no error element
 * was read.
 */
package com.tormerel.comm.beans.comm;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Type_Error;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the values shared by the map-server protocols.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Base", propOrder = {"error"})
public class Type_Response_Base extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "error")
    protected Type_Error error;

    public Type_Error getError() {
        return error;
    }

}
