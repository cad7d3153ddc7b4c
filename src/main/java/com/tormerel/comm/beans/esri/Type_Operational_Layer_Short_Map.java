/*
 * Extends the short layer bean with a list of numeric sublayer ids. JAXB writes the inherited id
 * element before sublayerIds.
 */
package com.tormerel.comm.beans.esri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Operational_Layer_Short_Map", propOrder = {"sublayerIds"})
public class Type_Operational_Layer_Short_Map extends Type_Operational_Layer_Short implements Serializable {

    private static final long serialVersionUID = 1L;

    // Holds Long values, while the _Wms bean binds the same element name to strings.
    @XmlElement(name = "sublayerIds")
    protected List<Long> sublayerIds;

    // Never returns null, and additions through the returned list land in the bean.
    public List<Long> getSublayerIds() {
        if (sublayerIds == null) {
            sublayerIds = new ArrayList<Long>();
        }
        return this.sublayerIds;
    }

}
