/*
 * Holds a feature-service query response whose features are nested in one Type_Feature_List, bound
 * by JAXB through the field.
 */
package com.tormerel.comm.beans.geonis_featureserver;

import com.tormerel.comm.beans.comm.Type_Response_Base;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the network feature service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geonis_featureserver_Type_Response_Query_Features", propOrder = {"features"})
public class Type_Response_Query_Features extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "features")
    protected Type_Feature_List features;

    // Returns null when no features element was unmarshalled; lazy list creation happens only
    // inside Type_Feature_List.
    public Type_Feature_List getFeatures() {
        return features;
    }

    public void setFeatures(Type_Feature_List value) {
        this.features = value;
    }

}
