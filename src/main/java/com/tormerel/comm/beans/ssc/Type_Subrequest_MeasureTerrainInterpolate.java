/*
 * Terrain-interpolation measurement subrequest made of terrain layers, remote service information,
 * a geotransformation and an input geometry. JAXB writes them in propOrder after the inherited
 * time and subrequest id. Each single value has its own setter.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.esri.Type_Geometry;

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
@XmlType(name = "Type_Subrequest_MeasureTerrainInterpolate", propOrder = {"terrainLayers", "service_Info_Remote", "geotransformation", "geometry"})
public class Type_Subrequest_MeasureTerrainInterpolate extends Type_Subrequest_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "terrainLayers")
    protected List<Type_TerrainLayer> terrainLayers;

    @XmlElement(name = "service_info_remote")
    protected Type_Service_Info_Remote service_Info_Remote;

    @XmlElement(name = "geotransformation")
    protected Type_Geotransformation_Syn geotransformation;

    @XmlElement(name = "geometry")
    protected Type_Geometry geometry;

    // Creates the list on first call, so it never returns null, and returns the live list, so
    // additions are marshalled.
    public List<Type_TerrainLayer> getTerrainLayers() {
        if (terrainLayers == null) {
            terrainLayers = new ArrayList<Type_TerrainLayer>();
        }
        return this.terrainLayers;
    }

    // Unlike the sibling beans, this list can also be replaced. The bean keeps the caller's list
    // object itself, so later changes to that list show up here. Passing null makes the next
    // getTerrainLayers call start a new empty list.
    public void setTerrainLayers(List<Type_TerrainLayer> value) {
        this.terrainLayers = value;
    }

    public void setService_Info_Remote(Type_Service_Info_Remote value) {
        this.service_Info_Remote = value;
    }

    public void setGeotransformation(Type_Geotransformation_Syn value) {
        this.geotransformation = value;
    }

    public void setGeometry(Type_Geometry value) {
        this.geometry = value;
    }

}
