/*
 * Holds one result value named by paramName and tagged with a data type. All three fields are
 * read-only to callers outside the package and its subclasses, and JAXB fills them through the
 * fields.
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
@XmlType(name = "Type_Gp_Result", propOrder = {"paramName", "dataType", "value"})
public class Type_Gp_Result extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "paramName")
    protected String paramName;

    @XmlElement(name = "dataType")
    protected Enum_Data_Type dataType;

    // Typed as the base Type_Mixed_Value_Complex, so the runtime subclass decides which specific
    // fields exist. dataType is held separately, and nothing here checks that it agrees with that
    // subclass.
    @XmlElement(name = "value")
    protected Type_Mixed_Value_Complex value;

    public String getParamName() {
        return paramName;
    }

    public Enum_Data_Type getDataType() {
        return dataType;
    }

    public Type_Mixed_Value_Complex getValue() {
        return value;
    }

}
