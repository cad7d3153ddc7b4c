/*
 * Wraps a map reference and a GET_EXPORT_LAYOUT payload into one subrequest; callers fill both
 * through the setters, and JAXB writes the fields directly with map_reference first, as propOrder
 * requires.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.plot.GET_EXPORT_LAYOUT;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subrequest_Woext_Plot_Export", propOrder = {"map_Reference", "GET_EXPORT_LAYOUT"})
public class Type_Subrequest_Woext_Plot_Export extends Type_Subrequest_Woext implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "map_reference")
    protected Type_Map_Reference map_Reference;

    // The field has the same name as its type, so in expressions here the name means the field,
    // while in type positions such as the setter parameter it still means the imported class.
    @XmlElement(name = "GET_EXPORT_LAYOUT")
    protected GET_EXPORT_LAYOUT GET_EXPORT_LAYOUT;

    public void setMap_Reference(Type_Map_Reference value) {
        this.map_Reference = value;
    }

    public void setGET_EXPORT_LAYOUT(GET_EXPORT_LAYOUT value) {
        this.GET_EXPORT_LAYOUT = value;
    }

}
