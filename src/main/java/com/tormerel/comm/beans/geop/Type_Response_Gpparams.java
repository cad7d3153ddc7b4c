/*
 * Reads a task's parameter description, with a display name, an execution type and a list of
 * Type_Gp_Parameter entries, the list alone created lazily so it is never null.
 */
package com.tormerel.comm.beans.geop;

import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.esri.Enum_Execution_Type;
import com.tormerel.comm.beans.esri.Type_Gp_Parameter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the geoprocessing-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Gpparams", propOrder = {"displayName", "executionType", "parameters"})
public class Type_Response_Gpparams extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "displayName")
    protected String displayName;

    @XmlElement(name = "executionType")
    protected Enum_Execution_Type executionType;

    // Each repeated parameters element becomes one entry, kept in document order.
    @XmlElement(name = "parameters")
    protected List<Type_Gp_Parameter> parameters;

    public String getDisplayName() {
        return displayName;
    }

    public Enum_Execution_Type getExecutionType() {
        return executionType;
    }

    public List<Type_Gp_Parameter> getParameters() {
        // The first call on an object whose reply had no parameters elements creates and keeps an
        // empty list, and later calls return that same list.
        if (parameters == null) {
            parameters = new ArrayList<Type_Gp_Parameter>();
        }
        return this.parameters;
    }

}
