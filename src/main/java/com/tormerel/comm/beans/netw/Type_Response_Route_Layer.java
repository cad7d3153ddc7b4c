/*
 * Describes a route layer in a network-analysis response: an output spatial reference plus two
 * lists, attribute parameter values and network classes, each bound to XML by field access. The
 * list getters create an empty list on demand, so callers always get a live, non-null list to read
 * or fill. Network classes can also be replaced as a whole through the setter.
 */
package com.tormerel.comm.beans.netw;

import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the network-analysis (routing) protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Route_Layer", propOrder = {"outputSpatialReference", "attributeParameterValues", "networkClasses"})
public class Type_Response_Route_Layer extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "outputSpatialReference")
    protected Type_Spatial_Reference outputSpatialReference;

    @XmlElement(name = "attributeParameterValues")
    protected List<Type_Attribute_Parameter_Value> attributeParameterValues;

    @XmlElement(name = "networkClasses")
    protected List<NetworkClass> networkClasses;

    public Type_Spatial_Reference getOutputSpatialReference() {
        return outputSpatialReference;
    }

    public List<Type_Attribute_Parameter_Value> getAttributeParameterValues() {
        // A null field is replaced by a new ArrayList on first call, and the list returned is the
        // bean's own, so adding to it changes what is marshalled.
        if (attributeParameterValues == null) {
            attributeParameterValues = new ArrayList<Type_Attribute_Parameter_Value>();
        }
        return this.attributeParameterValues;
    }

    public List<NetworkClass> getNetworkClasses() {
        if (networkClasses == null) {
            networkClasses = new ArrayList<NetworkClass>();
        }
        return this.networkClasses;
    }

    // Stores the given reference as is, so later changes to the caller's list show up here;
    // passing null makes the next getNetworkClasses call start again from an empty list.
    public void setNetworkClasses(List<NetworkClass> value) {
        this.networkClasses = value;
    }

}
