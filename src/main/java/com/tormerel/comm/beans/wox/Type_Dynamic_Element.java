/*
 * A named dynamic value plus its kind, an Enum_Dynamic_Element_Type of IMAGE or STRING. It is used
 * in lists on Type_Additional_Print_Settings and Type_Page.
 */
package com.tormerel.comm.beans.wox;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print-service extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Dynamic_Element", propOrder = {"name", "value", "type"})
public class Type_Dynamic_Element extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "name")
    protected String name;

    // Always a string, whatever the type says; nothing here checks that value matches type.
    @XmlElement(name = "value")
    protected String value;

    // Written as the enum's XML text, image or string; null omits the type element.
    @XmlElement(name = "type")
    protected Enum_Dynamic_Element_Type type;

    public void setName(String value) {
        this.name = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(Enum_Dynamic_Element_Type value) {
        this.type = value;
    }

}
