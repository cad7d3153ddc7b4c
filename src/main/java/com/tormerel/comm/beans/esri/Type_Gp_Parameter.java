/*
 * Describes one parameter reported by the server: direction, data type, parameter type, default
 * value, choice list, name, display name and description. Every member is a getter with no setter,
 * so outside the package and its subclasses this bean is filled only by JAXB through the fields.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gp_Parameter", propOrder = {"direction", "dataType", "defaultValue", "parameterType", "choiceList", "name", "displayName", "description"})
public class Type_Gp_Parameter extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "direction")
    protected Enum_Parameter_Direction direction;

    @XmlElement(name = "dataType")
    protected Enum_Data_Type dataType;

    // Declared as the base Type_Mixed_Value_Complex. The classes here that extend it, such as
    // Type_Gp_Value_Linearunit or Type_Gp_Value_Datafile, carry the specific fields, so callers
    // test the runtime class before casting to reach them.
    @XmlElement(name = "defaultValue")
    protected Type_Mixed_Value_Complex defaultValue;

    @XmlElement(name = "parameterType")
    protected Enum_Parameter_Type parameterType;

    // choiceList is a single String, not a list; any splitting into separate choices is left to
    // the caller.
    @XmlElement(name = "choiceList")
    protected String choiceList;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "displayName")
    protected String displayName;

    @XmlElement(name = "description")
    protected String description;

    public Enum_Parameter_Direction getDirection() {
        return direction;
    }

    public Enum_Data_Type getDataType() {
        return dataType;
    }

    public Type_Mixed_Value_Complex getDefaultValue() {
        return defaultValue;
    }

    public Enum_Parameter_Type getParameterType() {
        return parameterType;
    }

    public String getChoiceList() {
        return choiceList;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

}
