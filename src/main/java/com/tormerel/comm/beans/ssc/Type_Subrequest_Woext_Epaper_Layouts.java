/*
 * Carries one GET_EPAPERS payload as a subrequest; callers fill it through the setter, and JAXB
 * marshals it straight from the field.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.epaper.GET_EPAPERS;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subrequest_Woext_Epaper_Layouts", propOrder = {"GET_EPAPERS"})
public class Type_Subrequest_Woext_Epaper_Layouts extends Type_Subrequest_Woext implements Serializable {

    private static final long serialVersionUID = 1L;

    // Named like its type, so as an expression the name means this field and as a type the
    // imported class; a null payload omits the element.
    @XmlElement(name = "GET_EPAPERS")
    protected GET_EPAPERS GET_EPAPERS;

    public void setGET_EPAPERS(GET_EPAPERS value) {
        this.GET_EPAPERS = value;
    }

}
