/*
 * Reads per-layer geometries from a terrain interpolation subresponse; JAXB appends one entry per
 * layerGeometries element, and the getter replaces a missing list with an empty one.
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
@XmlType(name = "Type_Subresponse_MeasureTerrainInterpolate", propOrder = {"layerGeometries"})
public class Type_Subresponse_MeasureTerrainInterpolate extends Type_Subresponse_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layerGeometries")
    protected List<Type_LayerGeometry> layerGeometries;

    // Never null; the same list object is returned on every call, so a caller's changes persist.
    public List<Type_LayerGeometry> getLayerGeometries() {
        if (layerGeometries == null) {
            layerGeometries = new ArrayList<Type_LayerGeometry>();
        }
        return this.layerGeometries;
    }

}
