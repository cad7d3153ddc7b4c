/*
 * Describes a map service as read from the reply: version, extents, units, tiling, spatial
 * reference, layer list, scale limits and image-size limits, all filled by JAXB through the
 * fields. Every accessor is a getter, and each list getter creates and keeps an empty list when
 * the element was missing. getSupportedQueryFormats is the only accessor that derives its result:
 * on each call it splits the stored comma-separated text into a new list.
 */
package com.tormerel.comm.beans.maps;

import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.esri.Enum_Capability;
import com.tormerel.comm.beans.esri.Enum_Image_Format;
import com.tormerel.comm.beans.esri.Enum_Length_Unit;
import com.tormerel.comm.beans.esri.Type_Document_Info;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.esri.Type_Tile_Info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Mapserver", propOrder = {"currentVersion", "supportedImageFormatTypes", "cimVersion", "serviceItemId", "mapName", "initialExtent", "fullExtent", "units", "singleFusedMapCache", "tileInfo", "tileServers", "supportsDynamicLayers", "spatialReference", "supportedExtensions", "layers", "maxRecordCount", "minScale", "maxScale", "capabilities", "maxImageWidth", "maxImageHeight", "documentInfo", "copyrightText", "description", "serviceDescription", "supportedQueryFormats"})
public class Type_Response_Mapserver extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "currentVersion")
    protected String currentVersion;

    // Each entry is mapped to an Enum_Image_Format constant when JAXB reads the list.
    @XmlElement(name = "supportedImageFormatTypes")
    protected List<Enum_Image_Format> supportedImageFormatTypes;

    @XmlElement(name = "cimVersion")
    protected String cimVersion;

    @XmlElement(name = "serviceItemId")
    protected String serviceItemId;

    @XmlElement(name = "mapName")
    protected String mapName;

    // initialExtent and fullExtent are read independently, and either may be null.
    @XmlElement(name = "initialExtent")
    protected Type_Envelope initialExtent;

    @XmlElement(name = "fullExtent")
    protected Type_Envelope fullExtent;

    @XmlElement(name = "units")
    protected Enum_Length_Unit units;

    @XmlElement(name = "singleFusedMapCache")
    protected Boolean singleFusedMapCache;

    @XmlElement(name = "tileInfo")
    protected Type_Tile_Info tileInfo;

    // Plain strings, one per tileServers element in the reply.
    @XmlElement(name = "tileServers")
    protected List<String> tileServers;

    @XmlElement(name = "supportsDynamicLayers")
    protected Boolean supportsDynamicLayers;

    @XmlElement(name = "spatialReference")
    protected Type_Spatial_Reference spatialReference;

    @XmlElement(name = "supportedExtensions")
    protected String supportedExtensions;

    // Layer summaries as Type_Layer_Info, a different type from the Layer_Mapserver entries of
    // Type_Response_Layers.
    @XmlElement(name = "layers")
    protected List<com.tormerel.comm.beans.esri.Type_Layer_Info> layers;

    // An Integer here, while Type_Response_Layer keeps maxRecordCount as text.
    @XmlElement(name = "maxRecordCount")
    protected Integer maxRecordCount;

    @XmlElement(name = "minScale")
    protected Double minScale;

    @XmlElement(name = "maxScale")
    protected Double maxScale;

    @XmlElement(name = "capabilities")
    protected List<Enum_Capability> capabilities;

    // maxImageWidth and maxImageHeight are boxed, so check them for null before unboxing.
    @XmlElement(name = "maxImageWidth")
    protected Integer maxImageWidth;

    @XmlElement(name = "maxImageHeight")
    protected Integer maxImageHeight;

    @XmlElement(name = "documentInfo")
    protected Type_Document_Info documentInfo;

    @XmlElement(name = "copyrightText")
    protected String copyrightText;

    @XmlElement(name = "description")
    protected String description;

    @XmlElement(name = "serviceDescription")
    protected String serviceDescription;

    // Stored as the raw text; its getter returns a split List<String> instead of this string.
    @XmlElement(name = "supportedQueryFormats")
    protected String supportedQueryFormats;

    public String getCurrentVersion() {
        return currentVersion;
    }

    // Never null; the live list is returned, so edits to it change the bean.
    public List<Enum_Image_Format> getSupportedImageFormatTypes() {
        if (supportedImageFormatTypes == null) {
            supportedImageFormatTypes = new ArrayList<Enum_Image_Format>();
        }
        return this.supportedImageFormatTypes;
    }

    public String getCimVersion() {
        return cimVersion;
    }

    public String getServiceItemId() {
        return serviceItemId;
    }

    public String getMapName() {
        return mapName;
    }

    public Type_Envelope getInitialExtent() {
        return initialExtent;
    }

    public Type_Envelope getFullExtent() {
        return fullExtent;
    }

    public Enum_Length_Unit getUnits() {
        return units;
    }

    // Boolean, so null means the flag was absent, which is different from false.
    public Boolean isSingleFusedMapCache() {
        return singleFusedMapCache;
    }

    public Type_Tile_Info getTileInfo() {
        return tileInfo;
    }

    // Same lazy creation: an empty list is stored and returned when the reply had no tile servers.
    public List<String> getTileServers() {
        if (tileServers == null) {
            tileServers = new ArrayList<String>();
        }
        return this.tileServers;
    }

    public Boolean isSupportsDynamicLayers() {
        return supportsDynamicLayers;
    }

    public Type_Spatial_Reference getSpatialReference() {
        return spatialReference;
    }

    public String getSupportedExtensions() {
        return supportedExtensions;
    }

    // Returns the live layer list, creating an empty one on first use.
    public List<com.tormerel.comm.beans.esri.Type_Layer_Info> getLayers() {
        if (layers == null) {
            layers = new ArrayList<>();
        }
        return this.layers;
    }

    public Integer getMaxRecordCount() {
        return maxRecordCount;
    }

    public Double getMinScale() {
        return minScale;
    }

    public Double getMaxScale() {
        return maxScale;
    }

    // Never null; capabilities missing from the reply give a stored empty list.
    public List<Enum_Capability> getCapabilities() {
        if (capabilities == null) {
            capabilities = new ArrayList<Enum_Capability>();
        }
        return this.capabilities;
    }

    public Integer getMaxImageWidth() {
        return maxImageWidth;
    }

    public Integer getMaxImageHeight() {
        return maxImageHeight;
    }

    public Type_Document_Info getDocumentInfo() {
        return documentInfo;
    }

    public String getCopyrightText() {
        return copyrightText;
    }

    public String getDescription() {
        return description;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    /**
     * The query formats of the service: the JSON gives them as one comma-separated string.
     */
    public List<String> getSupportedQueryFormats() {
        // A new list is built on every call, so adding to it leaves the stored text unchanged, and
        // two calls return distinct lists.
        final List<String> formats = new ArrayList<String>();
        // Null text gives an empty list rather than null.
        if (supportedQueryFormats != null) {
            // Splits on commas only and trims each part. Example: " JSON, geoJSON ,,PBF" gives
            // JSON, geoJSON, PBF, with the empty middle part dropped.
            for (String format : supportedQueryFormats.split(",")) {
                // Skips parts that are empty after trimming, so "" or " , " gives an empty list.
                if (!format.trim().isEmpty()) {
                    formats.add(format.trim());
                }
            }
        }
        return formats;
    }

}
