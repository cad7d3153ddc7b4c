/*
 * Holds one layer's selection for the e-paper export as three XML child elements, written by JAXB
 * straight from the fields in the order layerid, fidset, epaper_mapid.
 */
package com.tormerel.comm.beans.epaper;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the e-paper export extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "epaper_LAYER_SELECTION", propOrder = {"layerid", "fidset", "epaper_Mapid"})
@XmlRootElement(name = "LAYER_SELECTION")
public class LAYER_SELECTION extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layerid")
    protected String layerid;

    @XmlElement(name = "fidset")
    protected String fidset;

    // The XML element is lower-case epaper_mapid while the field and its propOrder entry keep the
    // capital M, because propOrder names fields, not elements.
    @XmlElement(name = "epaper_mapid")
    protected String epaper_Mapid;

    public void setLayerid(String value) {
        this.layerid = value;
    }

    public void setFidset(String value) {
        this.fidset = value;
    }

    public void setEpaper_Mapid(String value) {
        this.epaper_Mapid = value;
    }

}
