/*
 * Holds a list of custom text elements, each a Type_Variable_Key_Value_String, bound by JAXB
 * through a single list field.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.comm.Type_Variable_Key_Value_String;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Custom_Text_Elements", propOrder = {"custom_Elements"})
public class Type_Custom_Text_Elements extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // The element is named custom_elements, while the field is custom_Elements; propOrder uses the
    // field name.
    @XmlElement(name = "custom_elements")
    protected List<Type_Variable_Key_Value_String> custom_Elements;

    // Lazily creates the list, so the result is never null; there is no setter, so callers add
    // elements to the returned list.
    public List<Type_Variable_Key_Value_String> getCustom_Elements() {
        if (custom_Elements == null) {
            custom_Elements = new ArrayList<Type_Variable_Key_Value_String>();
        }
        return this.custom_Elements;
    }

}
