/*
 * Carries one dynamic element of a print layout: an identifier, a text value and an Element_Type,
 * written in the order value, id_dynamic_element, type.
 */
package com.tormerel.comm.beans.plot;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print (plot) extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "plot_SET_DYNAMIC_ELEMENT", propOrder = {"value", "id_Dynamic_Element", "type"})
@XmlRootElement(name = "SET_DYNAMIC_ELEMENT")
public class SET_DYNAMIC_ELEMENT extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "value")
    protected String value;

    // Only setters exist; with field access JAXB still writes these fields, and a null field is
    // left out of the output rather than written as an empty element.
    @XmlElement(name = "id_dynamic_element")
    protected String id_Dynamic_Element;

    @XmlElement(name = "type")
    protected Element_Type type;

    public void setValue(String value) {
        this.value = value;
    }

    public void setId_Dynamic_Element(String value) {
        this.id_Dynamic_Element = value;
    }

    public void setType(Element_Type value) {
        this.type = value;
    }

}
