/*
 * Wraps a map reference and a GET_PRINTABLE_EXTENT payload into one subrequest; the setters fill
 * the fields, which JAXB marshals directly with map_reference written first.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.plot.GET_PRINTABLE_EXTENT;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subrequest_Woext_Plot_Printable_Extent", propOrder = {"map_Reference", "GET_PRINTABLE_EXTENT"})
public class Type_Subrequest_Woext_Plot_Printable_Extent extends Type_Subrequest_Woext implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "map_reference")
    protected Type_Map_Reference map_Reference;

    // Field and type share one name: in expressions inside this class it denotes the field, and in
    // type positions the imported class, which is why the setter parameter type still resolves. A
    // null payload omits the element.
    @XmlElement(name = "GET_PRINTABLE_EXTENT")
    protected GET_PRINTABLE_EXTENT GET_PRINTABLE_EXTENT;

    public void setMap_Reference(Type_Map_Reference value) {
        this.map_Reference = value;
    }

    public void setGET_PRINTABLE_EXTENT(GET_PRINTABLE_EXTENT value) {
        this.GET_PRINTABLE_EXTENT = value;
    }

}
