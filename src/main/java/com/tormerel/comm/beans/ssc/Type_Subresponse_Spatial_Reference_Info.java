package com.tormerel.comm.beans.ssc;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subresponse_Spatial_Reference_Info", propOrder = {"spatial_References"})
public class Type_Subresponse_Spatial_Reference_Info extends Type_Subresponse_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "spatial_references")
    protected List<Type_Spatial_Reference_Syn> spatial_References;

    public List<Type_Spatial_Reference_Syn> getSpatial_References() {
        if (spatial_References == null) {
            spatial_References = new ArrayList<Type_Spatial_Reference_Syn>();
        }
        return this.spatial_References;
    }

}
