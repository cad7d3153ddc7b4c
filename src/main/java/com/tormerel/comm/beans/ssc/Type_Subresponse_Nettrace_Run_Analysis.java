/*
 * Reads the features returned by a Nettrace run analysis subresponse as one Array_Of_Feature from
 * the features element; JAXB fills the field, and callers read it through the getter.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.esri.Array_Of_Feature;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subresponse_Nettrace_Run_Analysis", propOrder = {"features"})
public class Type_Subresponse_Nettrace_Run_Analysis extends Type_Subresponse_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "features")
    protected Array_Of_Feature features;

    // Null when the response carried no features element.
    public Array_Of_Feature getFeatures() {
        return features;
    }

}
