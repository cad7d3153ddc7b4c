/*
 * Describes one dynamic element of an e-paper: its id, a default value, its type and a size. Field
 * names are mixed case, but the element names are lower case. For example, field
 * id_Dynamic_Element is written as id_dynamic_element, while propOrder lists the field names. Only
 * size has a setter.
 */
package com.tormerel.comm.beans.epaper;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the e-paper export extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "epaper_DYNAMIC_ELEMENT", propOrder = {"id_Dynamic_Element", "default_Value", "type", "size"})
@XmlRootElement(name = "DYNAMIC_ELEMENT")
public class DYNAMIC_ELEMENT extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "id_dynamic_element")
    protected String id_Dynamic_Element;

    @XmlElement(name = "default_value")
    protected String default_Value;

    // Typed as Element_Type, so XML text maps to IMAGE for "image" or STRING for "string", matched
    // case sensitively.
    @XmlElement(name = "type")
    protected Element_Type type;

    @XmlElement(name = "size")
    protected Long size;

    public String getId_Dynamic_Element() {
        return id_Dynamic_Element;
    }

    public String getDefault_Value() {
        return default_Value;
    }

    public Element_Type getType() {
        return type;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long value) {
        this.size = value;
    }

}
