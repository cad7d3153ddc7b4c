/*
 * Subresponse holding a list of raster info strings alongside its inherited error, identifier and
 * time fields. JAXB binds the field directly, so unmarshalling adds one entry for each rasterInfos
 * element.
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
@XmlType(name = "Type_Subresponse_RasterInfo", propOrder = {"rasterInfos"})
public class Type_Subresponse_RasterInfo extends Type_Subresponse_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "rasterInfos")
    protected List<String> rasterInfos;

    // Creates the list on first call so callers never get null. The list returned is the bean's
    // own, so adding to it changes what gets marshalled.
    public List<String> getRasterInfos() {
        if (rasterInfos == null) {
            rasterInfos = new ArrayList<String>();
        }
        return this.rasterInfos;
    }

}
