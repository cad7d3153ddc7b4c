/*
 * Holds the payload of a feature-update subrequest: an array of features and remote layer
 * information. JAXB reads and writes the fields directly, and writes them after the time and
 * subrequest id inherited from Type_Subrequest_Ssc.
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
@XmlType(name = "Type_Subrequest_Edit_Update_Features", propOrder = {"features", "layer_Info_Remote"})
public class Type_Subrequest_Edit_Update_Features extends Type_Subrequest_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "features")
    protected Array_Of_Feature features;

    // The XML name is lower case, but propOrder uses the Java name layer_Info_Remote. If this
    // field is renamed, propOrder must be changed too, or JAXB rejects the class when it builds
    // its context.
    @XmlElement(name = "layer_info_remote")
    protected Type_Layer_Info_Remote layer_Info_Remote;

    public void setFeatures(Array_Of_Feature value) {
        this.features = value;
    }

    public void setLayer_Info_Remote(Type_Layer_Info_Remote value) {
        this.layer_Info_Remote = value;
    }

}
