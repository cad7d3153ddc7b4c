/*
 * Symbol bean extending Type_Symbol that pairs a marker symbol with a Type_Markerline_Template and
 * an offset. Each field has a getter and a setter that store values unchanged.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.esri.Type_Symbol;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Symbol_Markerline", propOrder = {"marker", "template", "offset"})
public class Type_Symbol_Markerline extends Type_Symbol implements Serializable {

    private static final long serialVersionUID = 1L;

    // Declared as the general Type_Symbol, so an instance of any subclass can be set here.
    @XmlElement(name = "marker")
    protected Type_Symbol marker;

    @XmlElement(name = "template")
    protected Type_Markerline_Template template;

    // Boxed, so an unset offset stays null and no offset element is written.
    @XmlElement(name = "offset")
    protected Double offset;

    public Type_Symbol getMarker() {
        return marker;
    }

    public void setMarker(Type_Symbol value) {
        this.marker = value;
    }

    public Type_Markerline_Template getTemplate() {
        return template;
    }

    public void setTemplate(Type_Markerline_Template value) {
        this.template = value;
    }

    public Double getOffset() {
        return offset;
    }

    public void setOffset(Double value) {
        this.offset = value;
    }

}
