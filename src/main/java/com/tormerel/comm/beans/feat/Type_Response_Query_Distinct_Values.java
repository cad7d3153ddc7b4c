/*
 * Carries the reply to a distinct-values query as a JAXB-bound bean: a transfer-limit flag and the
 * features, in propOrder sequence. Both are filled by unmarshalling and read through getters, and
 * each is null when its element is absent.
 */
package com.tormerel.comm.beans.feat;

import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.esri.Array_Of_Feature;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the feature-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Query_Distinct_Values", propOrder = {"exceededTransferLimit", "features"})
public class Type_Response_Query_Distinct_Values extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "exceededTransferLimit")
    protected Boolean exceededTransferLimit;

    @XmlElement(name = "features")
    protected Array_Of_Feature features;

    // A Boolean here, but text in Type_Response_Query_Features.
    public Boolean isExceededTransferLimit() {
        return exceededTransferLimit;
    }

    public Array_Of_Feature getFeatures() {
        return features;
    }

}
