/*
 * A spatial reference given by a numeric wkid, by wkt text, or both, plus a latestWkid. The fields
 * are independent, and nothing here requires exactly one of them to be set. Null fields are left
 * out when marshalled, in the order wkid, wkt, latestWkid.
 */
package com.tormerel.comm.beans.comm;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the values shared by the map-server protocols.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "comm_Type_Spatial_Reference", propOrder = {"wkid", "wkt", "latestWkid"})
public class Type_Spatial_Reference extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "wkid")
    protected Integer wkid;

    @XmlElement(name = "wkt")
    protected String wkt;

    // Unlike wkid, this is a String and has no setter, so it is only filled by unmarshalling.
    @XmlElement(name = "latestWkid")
    protected String latestWkid;

    public Integer getWkid() {
        return wkid;
    }

    public void setWkid(Integer value) {
        this.wkid = value;
    }

    public String getWkt() {
        return wkt;
    }

    public void setWkt(String value) {
        this.wkt = value;
    }

    public String getLatestWkid() {
        return latestWkid;
    }

}
