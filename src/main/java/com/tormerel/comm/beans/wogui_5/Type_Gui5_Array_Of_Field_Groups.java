/*
 * JAXB bean for a group input field: it extends Type_Gui5_Input_Field with a minimum count and a
 * nested list of input fields, and its setters also write the inherited fields. Because JAXB
 * writes superclass properties first, the two elements named in propOrder follow the inherited
 * ones.
 */
package com.tormerel.comm.beans.wogui_5;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Array_Of_Field_Groups", propOrder = {"minCount", "fields"})
public class Type_Gui5_Array_Of_Field_Groups extends Type_Gui5_Input_Field implements Serializable {

    private static final long serialVersionUID = 1L;

    // Integer rather than int, so an unset count stays null and is left out of the XML.
    @XmlElement(name = "minCount")
    protected Integer minCount;

    @XmlElement(name = "fields")
    protected List<Type_Gui5_Input_Field> fields;

    public void setId_Field(String value) {
        this.id_Field = value;
    }

    public void setIs_Mandatory(Boolean value) {
        this.is_Mandatory = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public void setType(Enum_Gui5_Input_Control_Type value) {
        this.type = value;
    }

    public void setMinCount(Integer value) {
        this.minCount = value;
    }

    // Lazily creates the list; after setFields(null), the next call makes a new empty list rather
    // than returning null.
    public List<Type_Gui5_Input_Field> getFields() {
        if (fields == null) {
            fields = new ArrayList<Type_Gui5_Input_Field>();
        }
        return this.fields;
    }

    public void setFields(List<Type_Gui5_Input_Field> value) {
        this.fields = value;
    }

    public void setAlias(String value) {
        this.alias = value;
    }
}
