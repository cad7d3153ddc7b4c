/*
 * Describes one field by name, default value, nullable flag and editable flag, marshalled in that
 * order. Only editable has a setter, so code can change editability on a received description
 * while the other three keep their unmarshalled values.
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
@XmlType(name = "Field_Info", propOrder = {"field_Name", "default_Value", "nullable", "editable"})
public class Field_Info extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "field_name")
    protected String field_Name;

    @XmlElement(name = "default_value")
    protected String default_Value;

    // Boolean rather than boolean, so isNullable and isEditable return null when the element is
    // missing. Unboxing such a result into a primitive throws NullPointerException.
    @XmlElement(name = "nullable")
    protected Boolean nullable;

    @XmlElement(name = "editable")
    protected Boolean editable;

    public String getField_Name() {
        return field_Name;
    }

    public String getDefault_Value() {
        return default_Value;
    }

    public Boolean isNullable() {
        return nullable;
    }

    public Boolean isEditable() {
        return editable;
    }

    public void setEditable(Boolean value) {
        this.editable = value;
    }

}
