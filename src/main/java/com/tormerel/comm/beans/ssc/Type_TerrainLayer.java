/*
 * Bean naming a terrain layer by layer id, band index and terrain type. It has only setters, so it
 * is filled in Java and read by JAXB field access during marshalling.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_TerrainLayer", propOrder = {"layerId", "bandIndex", "terrainType"})
public class Type_TerrainLayer extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Boxed Integers, so an unset id or band index stays null and its element is omitted instead
    // of written as zero.
    @XmlElement(name = "layerId")
    protected Integer layerId;

    @XmlElement(name = "bandIndex")
    protected Integer bandIndex;

    // Null unless setTerrainType is called, in which case the terrainType element is omitted.
    @XmlElement(name = "terrainType")
    protected Enum_Terrain_Type terrainType;

    public void setLayerId(Integer value) {
        this.layerId = value;
    }

    public void setBandIndex(Integer value) {
        this.bandIndex = value;
    }

    public void setTerrainType(Enum_Terrain_Type value) {
        this.terrainType = value;
    }

}
