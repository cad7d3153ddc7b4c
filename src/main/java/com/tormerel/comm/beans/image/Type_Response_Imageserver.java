/*
 * Reads the description of an image service: texts, capabilities, size limits, three envelopes, a
 * scale range, a spatial reference, a cache flag and tile and time info. JAXB binds each element
 * straight into its field, and the class exposes only getters, so it is filled solely by
 * unmarshalling. Only the capabilities list is created on demand, and every other getter returns
 * null when its element is missing, including the boxed numbers and the Boolean.
 */
package com.tormerel.comm.beans.image;

import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.esri.Enum_Capability;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.esri.Type_Tile_Info;
import com.tormerel.comm.beans.esri.Type_Time_Info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the image-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Imageserver", propOrder = {"currentVersion", "serviceItemId", "serviceDescription", "name", "description", "copyrightText", "capabilities", "maxImageHeight", "maxImageWidth", "extent", "initialExtent", "fullExtent", "minScale", "maxScale", "spatialReference", "singleFusedMapCache", "tileInfo", "timeInfo"})
public class Type_Response_Imageserver extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "currentVersion")
    protected String currentVersion;

    @XmlElement(name = "serviceItemId")
    protected String serviceItemId;

    @XmlElement(name = "serviceDescription")
    protected String serviceDescription;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "description")
    protected String description;

    @XmlElement(name = "copyrightText")
    protected String copyrightText;

    // Each repeated capabilities element becomes one Enum_Capability entry, kept in document
    // order.
    @XmlElement(name = "capabilities")
    protected List<Enum_Capability> capabilities;

    // Boxed, so a reply without maxImageHeight leaves null here instead of 0, and unboxing it
    // without a check throws NullPointerException.
    @XmlElement(name = "maxImageHeight")
    protected Integer maxImageHeight;

    @XmlElement(name = "maxImageWidth")
    protected Integer maxImageWidth;

    // extent, initialExtent and fullExtent are three separate elements; nothing here derives one
    // from another or falls back when one is missing.
    @XmlElement(name = "extent")
    protected Type_Envelope extent;

    @XmlElement(name = "initialExtent")
    protected Type_Envelope initialExtent;

    @XmlElement(name = "fullExtent")
    protected Type_Envelope fullExtent;

    // minScale and maxScale are read as given; this class does not check their order or range.
    @XmlElement(name = "minScale")
    protected Double minScale;

    @XmlElement(name = "maxScale")
    protected Double maxScale;

    @XmlElement(name = "spatialReference")
    protected Type_Spatial_Reference spatialReference;

    @XmlElement(name = "singleFusedMapCache")
    protected Boolean singleFusedMapCache;

    @XmlElement(name = "tileInfo")
    protected Type_Tile_Info tileInfo;

    @XmlElement(name = "timeInfo")
    protected Type_Time_Info timeInfo;

    // The version is kept as text and is not parsed into a number.
    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getServiceItemId() {
        return serviceItemId;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCopyrightText() {
        return copyrightText;
    }

    public List<Enum_Capability> getCapabilities() {
        // Lazily created so callers can loop over capabilities even when the reply listed none.
        if (capabilities == null) {
            capabilities = new ArrayList<Enum_Capability>();
        }
        return this.capabilities;
    }

    public Integer getMaxImageHeight() {
        return maxImageHeight;
    }

    public Integer getMaxImageWidth() {
        return maxImageWidth;
    }

    public Type_Envelope getExtent() {
        return extent;
    }

    public Type_Envelope getInitialExtent() {
        return initialExtent;
    }

    public Type_Envelope getFullExtent() {
        return fullExtent;
    }

    public Double getMinScale() {
        return minScale;
    }

    public Double getMaxScale() {
        return maxScale;
    }

    public Type_Spatial_Reference getSpatialReference() {
        return spatialReference;
    }

    // Returns the boxed Boolean, so null means the element was absent; Boolean.TRUE.equals(...)
    // tests it without unboxing.
    public Boolean isSingleFusedMapCache() {
        return singleFusedMapCache;
    }

    public Type_Tile_Info getTileInfo() {
        return tileInfo;
    }

    public Type_Time_Info getTimeInfo() {
        return timeInfo;
    }

}
