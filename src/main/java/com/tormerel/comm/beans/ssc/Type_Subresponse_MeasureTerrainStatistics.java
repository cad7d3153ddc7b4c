/*
 * Reads per-layer statistics from a terrain statistics subresponse; JAXB appends one entry per
 * layerStatistics element, and the getter replaces a missing list with an empty one.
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
@XmlType(name = "Type_Subresponse_MeasureTerrainStatistics", propOrder = {"layerStatistics"})
public class Type_Subresponse_MeasureTerrainStatistics extends Type_Subresponse_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layerStatistics")
    protected List<Type_LayerStatistics> layerStatistics;

    // Never null; the same list object is returned on every call, so a caller's changes persist.
    public List<Type_LayerStatistics> getLayerStatistics() {
        if (layerStatistics == null) {
            layerStatistics = new ArrayList<Type_LayerStatistics>();
        }
        return this.layerStatistics;
    }

}
