/*
 * Response bean carrying a list of spatial reference strings. Unlike most subresponses here, it
 * extends AJaxbBean directly, so it has no inherited error, identifier or time fields.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;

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
public class Type_Subresponse_Spatial_Reference_Info extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "spatial_references")
    protected List<String> spatial_References;

    // Creates the list when first asked, so a missing spatial_references element reads as an empty
    // list. The returned list is the bean's own, and JAXB appends unmarshalled entries to it.
    public List<String> getSpatial_References() {
        if (spatial_References == null) {
            spatial_References = new ArrayList<String>();
        }
        return this.spatial_References;
    }

}
