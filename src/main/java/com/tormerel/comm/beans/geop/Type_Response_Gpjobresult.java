/*
 * Reads one job result parameter, namely its name, a data type and a value bound as
 * Type_Mixed_Value_Complex, all read-only from Java.
 */
package com.tormerel.comm.beans.geop;

import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.esri.Enum_Data_Type;
import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the geoprocessing-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Gpjobresult", propOrder = {"paramName", "dataType", "value"})
public class Type_Response_Gpjobresult extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "paramName")
    protected String paramName;

    // Nothing here ties dataType to value; each is null when its own element is absent.
    @XmlElement(name = "dataType")
    protected Enum_Data_Type dataType;

    @XmlElement(name = "value")
    protected Type_Mixed_Value_Complex value;

    // Returns the name as received, or null when the paramName element is missing.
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
