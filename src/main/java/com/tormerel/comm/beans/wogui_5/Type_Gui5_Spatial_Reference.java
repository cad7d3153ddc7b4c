/*
 * Identifies a spatial reference through an EPSG code and/or a WKT string, bound by JAXB in the
 * order epsg, wkt. Both are set-only and optional. Nothing here requires exactly one of them, and
 * a null value is just omitted.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Spatial_Reference", propOrder = {"epsg", "wkt"})
public class Type_Gui5_Spatial_Reference extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // A boxed Integer, so null leaves out the element instead of sending zero.
    @XmlElement(name = "epsg")
    protected Integer epsg;

    @XmlElement(name = "wkt")
    protected String wkt;

    public void setEpsg(Integer value) {
        this.epsg = value;
    }

    public void setWkt(String value) {
        this.wkt = value;
    }

}
