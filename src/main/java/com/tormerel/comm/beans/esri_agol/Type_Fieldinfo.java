/*
 * Describes one popup field: a field name, a label and a string field option, marshalled in that
 * order. Only setters exist. stringFieldOption is typed Object, so the runtime class of whatever
 * is stored decides how JAXB writes it. Instances sit in Type_Popupinfo's fieldInfos list.
 */
package com.tormerel.comm.beans.esri_agol;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the web map JSON.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Fieldinfo", propOrder = {"fieldName", "label", "stringFieldOption"})
public class Type_Fieldinfo extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "fieldName")
    protected String fieldName;

    @XmlElement(name = "label")
    protected String label;

    @XmlElement(name = "stringFieldOption")
    protected Object stringFieldOption;

    public void setFieldName(String value) {
        this.fieldName = value;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public void setStringFieldOption(Object value) {
        this.stringFieldOption = value;
    }

}
