/*
 * Wraps an Array_Of_Feature under a single features element; Type_Response_Solve uses it for its
 * routes. Unlike the response beans, it extends AJaxbBean rather than Type_Response_Base.
 */
package com.tormerel.comm.beans.netw;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Array_Of_Feature;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the network-analysis (routing) protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Stops", propOrder = {"features"})
public class Type_Stops extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "features")
    protected Array_Of_Feature features;

    public Array_Of_Feature getFeatures() {
        return features;
    }

    // Replaces the reference; a null value leaves the features element out of marshalled output.
    public void setFeatures(Array_Of_Feature value) {
        this.features = value;
    }

}
