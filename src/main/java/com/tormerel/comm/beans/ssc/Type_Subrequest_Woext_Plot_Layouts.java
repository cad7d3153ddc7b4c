/*
 * Carries one GET_LAYOUTS payload as a subrequest; callers fill it through the setter, and JAXB
 * marshals it straight from the field.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.plot.GET_LAYOUTS;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subrequest_Woext_Plot_Layouts", propOrder = {"GET_LAYOUTS"})
public class Type_Subrequest_Woext_Plot_Layouts extends Type_Subrequest_Woext implements Serializable {

    private static final long serialVersionUID = 1L;

    // Named like its type, so as an expression the name means this field and as a type the
    // imported class; a null payload omits the element.
    @XmlElement(name = "GET_LAYOUTS")
    protected GET_LAYOUTS GET_LAYOUTS;

    public void setGET_LAYOUTS(GET_LAYOUTS value) {
        this.GET_LAYOUTS = value;
    }

}
