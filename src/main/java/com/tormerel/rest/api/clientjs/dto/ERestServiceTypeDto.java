/*
 * Catalogues the service types, each with the ServiceMarker class backing it, a name for lookup
 * and a readable description. forName resolves a type from its name. forServiceCollectionType
 * converts a Service_Collection_Type_List value and folds cached and dynamic variants onto one
 * type. Both return an empty Optional when nothing fits instead of failing.
 */
package com.tormerel.rest.api.clientjs.dto;

import com.tormerel.comm.beans.wocomm_cs.Service_Collection_Type_List;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public enum ERestServiceTypeDto {
    ESRI_PORTAL_ITEM(ServiceVariants.EsriService.class, "PortalItem", "ESRI Portal Item"),
    ESRI_MAP_SERVER(ServiceVariants.EsriService.class, "MapServer", "ESRI Map Service"),
    ESRI_FEATURE_SERVER(ServiceVariants.EsriService.class, "FeatureServer", "ESRI Feature Service"),
    ESRI_VECTORTILE_SERVER(ServiceVariants.EsriService.class, "VectorTileServer", "Vector Tile Service"),
    ESRI_IMAGE_SERVER(ServiceVariants.EsriService.class, "ImageServer", "ESRI Image Service"),
    ESRI_GEOMETRY_SERVER(ServiceVariants.EsriService.class, "GeometryServer", "ESRI Geometry Service"),
    ESRI_SOE_SERVER(ServiceVariants.EsriService.class, "SoeServer", "ESRI Server Object Extension"),
    /**
     * The name is GPServer, so forName("GPServer") returns this print type.
     */
    ESRI_PRINT_SERVER(ServiceVariants.EsriService.class, "GPServer", "ESRI Printing Service"),
    OGC_WMS_MAP_SERVER(ServiceVariants.Ogc.WmsService.class, "Wms/MapServer", "OGC WMS Map Service"),
    OGC_WMTS_MAP_SERVER(ServiceVariants.Ogc.WmtsService.class, "MapServerWmts", "OGC WMTS Map Service"),
    MS_BING_MAP_SERVER(ServiceVariants.BingService.class, "MapServerBing", "MS BING Map Service"),
    OSM_MAP_SERVER(ServiceVariants.OsmService.class, "MapServerOsm", "OSM Map Service"),
    /**
     * SELECTION_SERVER is backed by the same class as the ESRI_ types, so getGisServerClass alone
     * cannot tell them apart.
     */
    SELECTION_SERVER(ServiceVariants.EsriService.class, "SelectionServer", "Selection Service");

    private final Class<? extends ServiceMarker> gisServerClass;
    private final String name;
    private final String info;

    private ERestServiceTypeDto(Class<? extends ServiceMarker> gisServerClass, String name, String info) {
        this.gisServerClass = gisServerClass;
        this.name = name;
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public Class<? extends ServiceMarker> getGisServerClass() {
        return gisServerClass;
    }

    /**
     * Exact, case-sensitive match: Wms/MapServer returns OGC_WMS_MAP_SERVER but wms/mapserver does
     * not, and a null name gives empty.
     */
    public static Optional<ERestServiceTypeDto> forName(String name) {
        for (final ERestServiceTypeDto dto : ERestServiceTypeDto.values()) {
            if (StringUtils.equals(dto.name, name)) {
                return Optional.of(dto);
            }
        }
        return Optional.empty();
    }

    public static Optional<ERestServiceTypeDto> forServiceCollectionType(Service_Collection_Type_List list) {
        // A null list throws a NullPointerException from Validate here, before the switch is
        // reached.
        Validate.notNull(list);
        switch (list) {
            case PORTALITEM:
                return Optional.of(ERestServiceTypeDto.ESRI_PORTAL_ITEM);
            // Cached and dynamic map collections both yield ESRI_MAP_SERVER, and the image pair
            // below likewise yields ESRI_IMAGE_SERVER.
            case CACHED___AGS___MAP:
            case DYNAMIC___AGS___MAP:
                return Optional.of(ERestServiceTypeDto.ESRI_MAP_SERVER);
            case DYNAMIC___AGS___FEATURE:
                return Optional.of(ERestServiceTypeDto.ESRI_FEATURE_SERVER);
            case CACHED___AGS___IMAGE:
            case DYNAMIC___AGS___IMAGE:
                return Optional.of(ERestServiceTypeDto.ESRI_IMAGE_SERVER);
            case VECTORTILE___AGS:
                return Optional.of(ERestServiceTypeDto.ESRI_VECTORTILE_SERVER);
            case CACHED___BING:
                return Optional.of(ERestServiceTypeDto.MS_BING_MAP_SERVER);
            case CACHED___OSM:
                return Optional.of(ERestServiceTypeDto.OSM_MAP_SERVER);
            case CACHED___OGC___WMTS:
                return Optional.of(ERestServiceTypeDto.OGC_WMTS_MAP_SERVER);
            case DYNAMIC___OGC___WMS:
                return Optional.of(ERestServiceTypeDto.OGC_WMS_MAP_SERVER);
            // Any other list value gives empty. No case returns ESRI_GEOMETRY_SERVER,
            // ESRI_SOE_SERVER, ESRI_PRINT_SERVER or SELECTION_SERVER, so those are reached only
            // through forName or directly.
            default:
                return Optional.empty();
        }
    }
}
