/*
 * Static factories that copy the result of an ArcGIS info operation into an ArcGisServiceDto, one
 * per service type: map, feature, image and vector tile. Each factory sets the type from
 * Enum_Server and copies what that type offers, reading most values from the operation's REST
 * response object. Extents are copied only when isValidExtent accepts them, so these factories
 * never store an envelope with a null or NaN coordinate. Map services take a second step:
 * fillLayersAndTablesFromOpMapServer attaches layers and tables to a DTO already built by
 * fromOpMapServer.
 */
package com.tormerel.rest.api.webauthor.services.arcgis.service.dto;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.comm.beans.esri.Layer;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.maps.Layer_Mapserver;
import com.tormerel.functions.geoserver.agsrest.feature.FeatureServiceInfo;
import com.tormerel.functions.geoserver.agsrest.image2.InitImageServiceCommand;
import com.tormerel.functions.geoserver.agsrest.map.requests.DynamicLayersLoader;
import com.tormerel.functions.geoserver.agsrest.map.requests.MapServiceInfo;
import com.tormerel.functions.geoserver.agsrest.vectortile.operation.VectorTileService;

import java.util.List;

/**
 * Adapter from util models to {@link ArcGisServiceDto}
 */
public class ArcGisServiceDtoAdapter
{
    /**
     * Private, so the class is used only through its static methods.
     */
    private ArcGisServiceDtoAdapter()
    {
    }


    /**
     * Adapter from {@link MapServiceInfo} to {@link ArcGisServiceDto}.
     */
    public static ArcGisServiceDto fromOpMapServer(MapServiceInfo mapServiceInfo)
    {
        // Reads getResponseREST4 repeatedly. Every value except the two checked extents is copied
        // as it comes, null included.
        ArcGisServiceDto dto = new ArcGisServiceDto();
        dto.setType(Enum_Server.MAP_SERVER.value());
        dto.setName(mapServiceInfo.getMapName());
        Type_Envelope initialExtent = mapServiceInfo.getResponseREST4().getInitialExtent();
        // An invalid extent is skipped rather than replaced, so initialExtent stays null in the
        // DTO.
        if(isValidExtent(initialExtent)) {
            dto.setInitialExtent(initialExtent);
        }
        Type_Envelope fullExtent = mapServiceInfo.getResponseREST4().getFullExtent();
        if(isValidExtent(fullExtent)) {
            dto.setFullExtent(fullExtent);
        }
        dto.setLengthUnit(mapServiceInfo.getResponseREST4().getUnits());
        dto.setHasSingleFusedMapCache(mapServiceInfo.hasSingleFusedMapCache());
        dto.setTileInfo(mapServiceInfo.getTileInfo());
        dto.setJsonTileServers(mapServiceInfo.getTileServers());
        dto.setMaxImageWidth(mapServiceInfo.getMaxImageWidth());
        dto.setMaxImageHeight(mapServiceInfo.getMaxImageHeight());
        dto.setVersion(mapServiceInfo.getCurrentVersion());
        dto.setSupportedExportFormats(mapServiceInfo.getImageFormats());
        dto.setSupportedExtensions(mapServiceInfo.getSupportedExtensions());
        dto.setScaleRange(mapServiceInfo.getScaleRange());
        dto.setSpatialReference(mapServiceInfo.getResponseREST4().getSpatialReference());
        dto.setPublicationType(mapServiceInfo.onSuccess());
        // The capabilities of the map service (Map, Query, Data, ...).
        dto.setSupportedCapabilities(mapServiceInfo.getCapabilities());
        dto.setServiceDescription(mapServiceInfo.getResponseREST4().getServiceDescription());
        dto.setDescription(mapServiceInfo.getResponseREST4().getDescription());

        return dto;
    }


    /**
     * Adapter from {@link FeatureServiceInfo} to {@link ArcGisServiceDto}.
     */
    public static ArcGisServiceDto fromOpFeatureServer(FeatureServiceInfo featureServiceInfo)
    {
        // No name is set for feature services, so name stays null. Capabilities come from
        // onSuccess, and the record limit comes from getResponseREST2.
        ArcGisServiceDto dto = new ArcGisServiceDto();
        dto.setType(Enum_Server.FEATURE_SERVER.value());
        Type_Envelope initialExtent = featureServiceInfo.getResponseREST2().getInitialExtent();
        if(isValidExtent(initialExtent)) {
            dto.setInitialExtent(initialExtent);
        }
        Type_Envelope fullExtent = featureServiceInfo.getResponseREST2().getFullExtent();
        if(isValidExtent(fullExtent)) {
            dto.setFullExtent(fullExtent);
        }
        dto.setLengthUnit(featureServiceInfo.getResponseREST2().getUnits());
        dto.setVersion(featureServiceInfo.getCurrentVersion());
        dto.setSpatialReference(featureServiceInfo.getResponseREST2().getSpatialReference());
        dto.setSupportedCapabilities(featureServiceInfo.onSuccess());
        dto.setServiceDescription(featureServiceInfo.getResponseREST2().getServiceDescription());
        dto.setDescription(featureServiceInfo.getResponseREST2().getDescription());
        dto.setMaxRecordCount(featureServiceInfo.getResponseREST2().getMaxRecordCount());
        dto.setSpatialReference(featureServiceInfo.getResponseREST2().getSpatialReference());

        return dto;
    }


    /**
     * Adapter from {@link InitImageServiceCommand} to {@link ArcGisServiceDto}.
     */
    public static ArcGisServiceDto fromOpImageServer(InitImageServiceCommand initImageServiceCommand)
    {
        // Name and description come from the command itself, extents and spatial reference from
        // getResponseREST3, and the service description from the command's onSuccess result.
        ArcGisServiceDto dto = new ArcGisServiceDto();
        dto.setType(Enum_Server.IMAGE_SERVER.value());
        dto.setName(initImageServiceCommand.getName());
        dto.setDescription(initImageServiceCommand.getDescription());
        Type_Envelope initialExtent = initImageServiceCommand.getResponseREST3().getInitialExtent();
        if(isValidExtent(initialExtent)) {
            dto.setInitialExtent(initialExtent);
        }
        Type_Envelope fullExtent = initImageServiceCommand.getResponseREST3().getFullExtent();
        if(isValidExtent(fullExtent)) {
            dto.setFullExtent(fullExtent);
        }
        dto.setHasSingleFusedMapCache(initImageServiceCommand.isSingleFusedMapCache());
        dto.setSupportedCapabilities(initImageServiceCommand.getSupportedCapabilities());
        dto.setMaxImageWidth(initImageServiceCommand.getMaxImageWidth());
        dto.setMaxImageHeight(initImageServiceCommand.getMaxImageHeight());
        dto.setScaleRange(initImageServiceCommand.getScaleRange());
        dto.setSpatialReference(initImageServiceCommand.getResponseREST3().getSpatialReference());
        dto.setTileInfo(initImageServiceCommand.getTileInfo());
        dto.setVersion(initImageServiceCommand.getCurrentVersion());
        dto.setServiceDescription(initImageServiceCommand.onSuccess());

        return dto;
    }


    /**
     * Adapter from {@link VectorTileService} to {@link ArcGisServiceDto}.
     */
    public static ArcGisServiceDto fromOpVectortileServer(VectorTileService vectorTileService)
    {
        // Only the type is set; every other field keeps its default of null or false.
        ArcGisServiceDto dto = new ArcGisServiceDto();
        dto.setType(Enum_Server.VECTOR_TILE_SERVER.value());

        return dto;
    }


    /**
     * Expects a DTO built by fromOpMapServer and overwrites its layers and tables. Layer extents
     * are cleared in place first, which also changes the Layer objects the loader handed out.
     */
    public static void fillLayersAndTablesFromOpMapServer(ArcGisServiceDto dto, DynamicLayersLoader dynamicLayersLoader)
    {
        List<Layer_Mapserver> layers = dynamicLayersLoader.getLayers();
        removeExtentInLayerIfNaN(layers);
        dto.setLayers(layers);
        dto.setTables(dynamicLayersLoader.onSuccess());
    }

    // clears layer extents that are missing or have NaN coordinates
    public static void removeExtentInLayerIfNaN(List<? extends Layer> layers)
    {
        // A null list throws NullPointerException here; an empty list leaves nothing to clear.
        for(Layer layer : layers) {
            if(!isValidExtent(layer.getExtent())) {
                layer.setExtent(null);
            }
        }
    }

    /**
     * Requires a non-null envelope whose four coordinates are all non-null and not NaN. For
     * example, xmin NaN with the other three finite gives false. Infinite values pass, since only
     * NaN is tested.
     */
    public static boolean isValidExtent(Type_Envelope extent)
    {
        return extent != null && hasValidCoordinates(extent);
    }

    private static boolean hasValidCoordinates(Type_Envelope extent)
    {
        // The && chain stops at the first failing coordinate, so later getters are not called once
        // one fails.
        return isValidCoordinate(extent.getXmin()) &&
                isValidCoordinate(extent.getYmin()) &&
                isValidCoordinate(extent.getXmax()) &&
                isValidCoordinate(extent.getYmax());
    }

    /**
     * The null check comes first because calling isNaN on a null Double would throw
     * NullPointerException.
     */
    protected static boolean isValidCoordinate(Double d)
    {
        return d != null && !d.isNaN();
    }

}
