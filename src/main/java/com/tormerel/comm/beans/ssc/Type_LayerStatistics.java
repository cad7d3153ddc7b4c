/*
 * Result per layer that carries an error, a terrain statistic and the layer id, in that element
 * order. Callers can only read it, since no setters exist.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Type_Error;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_LayerStatistics", propOrder = {"error", "statistic", "layerID"})
public class Type_LayerStatistics extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Filled from the error element when present. Nothing in this class keeps error and statistic
    // from both being set, so callers should check each one.
    @XmlElement(name = "error")
    protected Type_Error error;

    @XmlElement(name = "statistic")
    protected Type_TerrainStatistics statistic;

    @XmlElement(name = "layerID")
    protected String layerID;

    public Type_Error getError() {
        return error;
    }

    public Type_TerrainStatistics getStatistic() {
        return statistic;
    }

    public String getLayerID() {
        return layerID;
    }

}
