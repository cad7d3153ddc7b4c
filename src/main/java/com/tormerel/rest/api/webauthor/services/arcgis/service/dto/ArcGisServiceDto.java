/*
 * Carries the description of one ArcGIS-style service back to a REST client as a plain bean
 * extending ResponseDto, with one private field per property and a getter and setter for each.
 * Gson writes the fields under their SerializedName keys, while JAXB reaches the same values
 * through the annotated getters, so JSON and XML output use matching names. No setter checks or
 * copies its argument, and the class adds no state beyond these fields, so callers may fill the
 * values in any order.
 */
package com.tormerel.rest.api.webauthor.services.arcgis.service.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.comm.beans.esri.Enum_Capability;
import com.tormerel.comm.beans.esri.Enum_Length_Unit;
import com.tormerel.comm.beans.esri.Table;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.esri.Type_Tile_Info;
import com.tormerel.comm.beans.feat.Layer_Featureserver;
import com.tormerel.comm.beans.maps.Layer_Mapserver;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.functions.geoserver.agsrest.map.EPublicationType;
import com.tormerel.measure.ScaleRange;
import com.tormerel.rest.response.dto.ResponseDto;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB uses "service" as the root element name in XML; Gson ignores this annotation, so the JSON
 * form is the bare object with no wrapper.
 */
@XmlRootElement(name = "service")
public class ArcGisServiceDto extends ResponseDto
{
    /**
     * The type is free text: the example lists the service kinds offered to clients, separated by
     * "|", but nothing here checks a value against that list.
     */
    @Expose
    @SerializedName("type")
    @ApiModelProperty(example = "MapServer|FeatureServer|GPServer|GeometryServer|ImageServer|VectorTileServer")
    private String type;

    /** the name of the service */
    @Expose
    @SerializedName("name")
    @ApiModelProperty(example = "SampleProject")
    private String name;

    /** the initial extent of the service */
    @Expose
    @SerializedName("initialExtent")
    private Type_Envelope initialExtent;

    /** the full extent of the service */
    @Expose
    @SerializedName("fullExtent")
    private Type_Envelope fullExtent;

    /** the length unit of the service */
    @Expose
    @SerializedName("lengthUnit")
    private Enum_Length_Unit lengthUnit;

    /** a Boolean property indicating if the map service has a single fused map cache (SFMC). */
    @Expose
    @SerializedName("hasSingleFusedMapCache")
    @ApiModelProperty(example = "true|false")
    private boolean hasSingleFusedMapCache;

    /** tile or cache information of a tiled service. */
    @Expose
    @SerializedName("tileInfo")
    @ApiModelProperty(example = "SampleProject")
    private Type_Tile_Info tileInfo;

    /** tile servers of a tiled service. */
    @Expose
    @SerializedName("jsonTileServers")
    private List<String> jsonTileServers;

    /** the maximum image width allowed in an export operation call. */
    @Expose
    @SerializedName("maxImageWidth")
    private Integer maxImageWidth;

    /** the maximum image height allowed in an export operation call. */
    @Expose
    @SerializedName("maxImageHeight")
    private Integer maxImageHeight;

    /**
     * Kept as a String so a value such as "10.6" passes through exactly as written, with none of
     * the rounding or reformatting a numeric type could bring.
     */
    @Expose
    @SerializedName("version")
    @ApiModelProperty(example = "10.6")
    private String version;

    /**
     * MapServer
     * Boolean value indicating whether the REST service supports dynamic layers or not.
     */
    @Expose
    @SerializedName("supportsDynamicLayers")
    @ApiModelProperty(example = "true|false")
    private boolean supportsDynamicLayers;

    /**
     * MapServer
     * The image formats supported by the service.
     */
    @Expose
    @SerializedName("supportedExportFormats")
    @ApiModelProperty(example = "{PNG, JPG}")
    private List<EImageFormat> supportedExportFormats;

    
    /**
     * The capabilities supported by the service.
     */
    @Expose
    @SerializedName("supportedCapabilities")
    @ApiModelProperty(example = "{UPDATE, DELETE}")
    private List<Enum_Capability> supportedCapabilities;

    /**
     * MapServer
     * The extensions of the service.
     */
    @Expose
    @SerializedName("supportedExtensions")
    @ApiModelProperty(example = "SynSOEGateway")
    private List<String> supportedExtensions;
    
    
    /**
     * The maximum number of records a query operation returns.
     */
    @Expose
    @SerializedName("maxRecordCount")
    @ApiModelProperty(example = "10000")
    private Integer maxRecordCount;

    /**
     * The scale range of the service.
     */
    @Expose
    @SerializedName("scaleRange")
    private ScaleRange<Double> scaleRange;

    /** The spatial reference of the service */
    @Expose
    @SerializedName("spatialReference")
    private Type_Spatial_Reference spatialReference;

    /**
     * The publication type of the map service.
     */
    @Expose
    @SerializedName("publicationType")
    @ApiModelProperty(example = "MXD")
    private EPublicationType publicationType;

    /**
     * These layers are typed as Layer_Mapserver, while featureLayers below holds
     * Layer_Featureserver. The two lists are set independently and either may be null, and Gson
     * leaves a null list out of the JSON under its default settings.
     */
    @Expose
    @SerializedName("layers")
    private List<Layer_Mapserver> layers;

    /**
     * Tables travel in their own list, apart from both layer lists, so a reader must look at all
     * three to see everything the service lists.
     */
    @Expose
    @SerializedName("tables")
    private List<Table> tables;

    /**
     * The serviceDescription text is stored apart from description below; setting one never fills
     * or changes the other.
     */
    @Expose
    @SerializedName("serviceDescription")
    private String serviceDescription;

    /**
     * This description is written under its own "description" key, separately from
     * serviceDescription.
     */
    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Task entries are plain strings, kept in the order the caller supplies, with no check on
     * their content.
     */
    @Expose
    @SerializedName("tasks")
    private List<String> tasks;

    /**
     * Gson writes this list under "featureLayers"; when it is null, the default settings omit the
     * key rather than writing an empty array.
     */
    @Expose
    @SerializedName("featureLayers")
    private List<Layer_Featureserver> featureLayers;

    /**
     * The XmlElement names on the getters repeat the Gson names, so a renamed property must be
     * changed in both places to keep the JSON and XML output matching.
     */
    @XmlElement(name = "type")
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @XmlElement(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @XmlElement(name = "initialExtent")
    public Type_Envelope getInitialExtent() {
        return initialExtent;
    }

    public void setInitialExtent(Type_Envelope initialExtent) {
        this.initialExtent = initialExtent;
    }

    @XmlElement(name = "fullExtent")
    public Type_Envelope getFullExtent() {
        return fullExtent;
    }

    public void setFullExtent(Type_Envelope fullExtent) {
        this.fullExtent = fullExtent;
    }

    @XmlElement(name = "lengthUnit")
    public Enum_Length_Unit getLengthUnit() {
        return lengthUnit;
    }

    public void setLengthUnit(Enum_Length_Unit lengthUnit) {
        this.lengthUnit = lengthUnit;
    }

    /**
     * JAXB accepts the "is" prefix for a boolean getter and pairs it with
     * setHasSingleFusedMapCache. Because the field is a primitive, an unset value reads as false
     * and is always written, never left out.
     */
    @XmlElement(name = "hasSingleFusedMapCache")
    public boolean isHasSingleFusedMapCache() {
        return hasSingleFusedMapCache;
    }

    public void setHasSingleFusedMapCache(boolean hasSingleFusedMapCache) {
        this.hasSingleFusedMapCache = hasSingleFusedMapCache;
    }

    @XmlElement(name = "tileInfo")
    public Type_Tile_Info getTileInfo() {
        return tileInfo;
    }

    public void setTileInfo(Type_Tile_Info tileInfo) {
        this.tileInfo = tileInfo;
    }

    /**
     * This getter returns the stored list object itself, not a copy, so a caller who changes it
     * changes what is later serialized. This differs from ServiceListDto, whose getter copies.
     */
    @XmlElement(name = "jsonTileServers")
    public List<String> getJsonTileServers() {
        return jsonTileServers;
    }

    public void setJsonTileServers(List<String> jsonTileServers) {
        this.jsonTileServers = jsonTileServers;
    }

    /**
     * An Integer rather than an int lets an unset limit stay null, so it is omitted from the
     * output instead of being written as 0.
     */
    @XmlElement(name = "maxImageWidth")
    public Integer getMaxImageWidth() {
        return maxImageWidth;
    }

    public void setMaxImageWidth(Integer maxImageWidth) {
        this.maxImageWidth = maxImageWidth;
    }

    @XmlElement(name = "maxImageHeight")
    public Integer getMaxImageHeight() {
        return maxImageHeight;
    }

    public void setMaxImageHeight(Integer maxImageHeight) {
        this.maxImageHeight = maxImageHeight;
    }

    @XmlElement(name = "version")
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Like hasSingleFusedMapCache, this primitive flag defaults to false and is always present in
     * the output, even when no caller set it.
     */
    @XmlElement(name = "supportsDynamicLayers")
    public boolean isSupportsDynamicLayers() {
        return supportsDynamicLayers;
    }

    public void setSupportsDynamicLayers(boolean supportsDynamicLayers) {
        this.supportsDynamicLayers = supportsDynamicLayers;
    }

    /**
     * The stored list is handed out directly, so adding an EImageFormat through this reference
     * changes the formats this object reports.
     */
    @XmlElement(name = "supportedExportFormats")
    public List<EImageFormat> getSupportedExportFormats() {
        return supportedExportFormats;
    }

    public void setSupportedExportFormats(List<EImageFormat> supportedExportFormats) {
        this.supportedExportFormats = supportedExportFormats;
    }

    @XmlElement(name = "supportedCapabilities")
    public List<Enum_Capability> getSupportedCapabilities() {
        return supportedCapabilities;
    }

    public void setSupportedCapabilities(List<Enum_Capability> supportedCapabilities) {
        this.supportedCapabilities = supportedCapabilities;
    }
    
    @XmlElement(name = "supportedExtensions")
    public List<String> getSupportedExtensions() {
        return supportedExtensions;
    }

    public void setSupportedExtensions(List<String> supportedExtensions) {
        this.supportedExtensions = supportedExtensions;
    }

    /**
     * A null count means no limit was supplied; with Gson's default settings the key is then left
     * out rather than written as 0.
     */
    @XmlElement(name = "maxRecordCount")
    public Integer getMaxRecordCount() {
        return maxRecordCount;
    }

    public void setMaxRecordCount(Integer maxRecordCount) {
        this.maxRecordCount = maxRecordCount;
    }

    /**
     * The range is declared with Double bounds, so Gson uses this declared generic type when it
     * writes the field.
     */
    @XmlElement(name = "scaleRange")
    public ScaleRange<Double> getScaleRange() {
        return scaleRange;
    }

    public void setScaleRange(ScaleRange<Double> scaleRange) {
        this.scaleRange = scaleRange;
    }

    @XmlElement(name = "spatialReference")
    public Type_Spatial_Reference getSpatialReference() {
        return spatialReference;
    }

    public void setSpatialReference(Type_Spatial_Reference spatialReference) {
        this.spatialReference = spatialReference;
    }

    @XmlElement(name = "publicationType")
    public EPublicationType getPublicationType() {
        return publicationType;
    }

    public void setPublicationType(EPublicationType publicationType) {
        this.publicationType = publicationType;
    }

    /**
     * Like the other list getters in this class, this returns the caller-visible field, and a null
     * here stays null in the output.
     */
    @XmlElement(name = "layers")
    public List<Layer_Mapserver> getLayers() {
        return layers;
    }

    public void setLayers(List<Layer_Mapserver> layers) {
        this.layers = layers;
    }

    @XmlElement(name = "tables")
    public List<Table> getTables() {
        return tables;
    }

    public void setTables(List<Table> tables) {
        this.tables = tables;
    }

    @XmlElement(name = "serviceDescription")
    public String getServiceDescription() {
        return serviceDescription;
    }

    public void setServiceDescription(String serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    @XmlElement(name = "description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @XmlElement(name = "tasks")
    public List<String> getTasks() {
        return tasks;
    }

    public void setTasks(List<String> tasks) {
        this.tasks = tasks;
    }

    @XmlElement(name = "featureLayers")
    public List<Layer_Featureserver> getFeatureLayers() {
        return featureLayers;
    }

    public void setFeatureLayers(List<Layer_Featureserver> featureLayers) {
        this.featureLayers = featureLayers;
    }
}
