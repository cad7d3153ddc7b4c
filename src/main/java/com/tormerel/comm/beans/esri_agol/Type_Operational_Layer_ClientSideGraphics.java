/*
 * Operational layer variant that holds its graphics inline as a Type_Feature_Collection, written
 * after the inherited id. It extends the plain operational layer rather than the base, so url,
 * scale, token, opacity and visibility elements never appear for this type.
 */
package com.tormerel.comm.beans.esri_agol;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the web map JSON.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Operational_Layer_ClientSideGraphics", propOrder = {"featureCollection"})
public class Type_Operational_Layer_ClientSideGraphics extends Type_Operational_Layer implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "featureCollection")
    protected Type_Feature_Collection featureCollection;

    public Type_Feature_Collection getFeatureCollection() {
        return featureCollection;
    }

    public void setFeatureCollection(Type_Feature_Collection value) {
        this.featureCollection = value;
    }

}
