/*
 * Reads a list of geotransformations from a subresponse; JAXB adds one entry per
 * geotransformations element, and the getter supplies an empty list when none arrived.
 */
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
@XmlType(name = "Type_Subresponse_Geotransformation_Info", propOrder = {"geotransformations"})
public class Type_Subresponse_Geotransformation_Info extends Type_Subresponse_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "geotransformations")
    protected List<Type_Geotransformation_Syn> geotransformations;

    // Never null; it returns the live list, so entries a caller adds or removes stay in this bean.
    public List<Type_Geotransformation_Syn> getGeotransformations() {
        if (geotransformations == null) {
            geotransformations = new ArrayList<Type_Geotransformation_Syn>();
        }
        return this.geotransformations;
    }

}
