/*
 * A pair of nullable Integer ids, wkid and latestWkid, listed in
 * Type_Additional_Print_Settings.geoTransforms.
 */
package com.tormerel.comm.beans.wox;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print-service extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Geo_Transform", propOrder = {"wkid", "latestWkid"})
public class Type_Geo_Transform extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Integer wrappers, so each id can be left unset; null yields no element rather than 0.
    @XmlElement(name = "wkid")
    protected Integer wkid;

    @XmlElement(name = "latestWkid")
    protected Integer latestWkid;

    public void setWkid(Integer value) {
        this.wkid = value;
    }

    public void setLatestWkid(Integer value) {
        this.latestWkid = value;
    }

}
