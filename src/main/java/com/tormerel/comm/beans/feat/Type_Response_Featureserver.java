/*
 * Describes a whole feature service as returned by it: capabilities, spatial reference, initial
 * and full extents, record limit, version, layers, tables, units and descriptions, bound by JAXB
 * in propOrder sequence. It is filled by unmarshalling and read only through getters. The
 * capabilities and layers getters create an empty list when the element was absent. Every other
 * getter returns its field as it is, null included, and tables is a single Table object rather
 * than a list.
 */
package com.tormerel.comm.beans.feat;

import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.esri.Enum_Capability;
import com.tormerel.comm.beans.esri.Enum_Length_Unit;
import com.tormerel.comm.beans.esri.Table;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.esri.Type_Layer_Info;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the feature-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Featureserver", propOrder = {"capabilities", "spatialReference", "initialExtent", "fullExtent", "maxRecordCount", "currentVersion", "serviceItemId", "layers", "tables", "units", "serviceDescription", "description"})
public class Type_Response_Featureserver extends Type_Response_Base implements Serializable {

    // Fixed so that serialized instances stay readable after recompiling; it needs changing only
    // if the set of fields changes incompatibly.
    private static final long serialVersionUID = 1L;

    @XmlElement(name = "capabilities")
    protected List<Enum_Capability> capabilities;

    @XmlElement(name = "spatialReference")
    protected Type_Spatial_Reference spatialReference;

    @XmlElement(name = "initialExtent")
    protected Type_Envelope initialExtent;

    @XmlElement(name = "fullExtent")
    protected Type_Envelope fullExtent;

    // An Integer here, whereas the layer and table beans keep maxRecordCount as text; unbox it
    // only after a null check.
    @XmlElement(name = "maxRecordCount")
    protected Integer maxRecordCount;

    @XmlElement(name = "currentVersion")
    protected String currentVersion;

    @XmlElement(name = "serviceItemId")
    protected String serviceItemId;

    @XmlElement(name = "layers")
    protected List<Type_Layer_Info> layers;

    @XmlElement(name = "tables")
    protected Table tables;

    @XmlElement(name = "units")
    protected Enum_Length_Unit units;

    @XmlElement(name = "serviceDescription")
    protected String serviceDescription;

    @XmlElement(name = "description")
    protected String description;

    // Stores an empty list on first call if none was unmarshalled and returns the live list, so
    // changes the caller makes alter this bean.
    public List<Enum_Capability> getCapabilities() {
        if (capabilities == null) {
            capabilities = new ArrayList<Enum_Capability>();
        }
        return this.capabilities;
    }

    public Type_Spatial_Reference getSpatialReference() {
        return spatialReference;
    }

    public Type_Envelope getInitialExtent() {
        return initialExtent;
    }

    public Type_Envelope getFullExtent() {
        return fullExtent;
    }

    public Integer getMaxRecordCount() {
        return maxRecordCount;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getServiceItemId() {
        return serviceItemId;
    }

    // Same lazy pattern as getCapabilities.
    public List<Type_Layer_Info> getLayers() {
        if (layers == null) {
            layers = new ArrayList<Type_Layer_Info>();
        }
        return this.layers;
    }

    public Table getTables() {
        return tables;
    }

    public Enum_Length_Unit getUnits() {
        return units;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public String getDescription() {
        return description;
    }

}
