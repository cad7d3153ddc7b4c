/*
 * Picks the concrete layer class for one map service layer from its metadata. resolveType turns
 * the detail record's type name into a ServiceLayerType, or gives null when there is no detail
 * record. create then tests the type's flags in a fixed order and falls back to a default layer
 * when no type is known.
 */
package com.tormerel.functions.geoserver.agsrest.map.layers;

import com.tormerel.comm.beans.esri.Type_Layer_Legend;
import com.tormerel.comm.beans.maps.Layer_Mapserver;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.version.AgsVersion;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRestFactory;
import com.tormerel.functions.geoserver.agsrest.map.LayerInfo;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;

public class LayerFactory {

    private LayerFactory() {
        super();
    }

    /**
     * Creates a layer based on the provided metadata.
     */
    public static AResourceLayer<?> create(LayerInfo mapLayerInfo, Layer_Mapserver layerMapserver, Type_Layer_Legend serviceLedgend, MapServiceRest mapService) {
        // Only the layer info must be present; the detail record, legend and service may be null
        // here, though RasterLayer.create throws on a null service.
        Objects.requireNonNull(mapLayerInfo, "Failed to create Layer, mapLayerInfo is null");

        ServiceLayerType type = resolveType(layerMapserver, mapLayerInfo);

        final AResourceLayer<?> productLayer;

        // The checks run top down and the first match wins, so a type that is both feature based
        // and composite becomes a feature layer, never a group.
        if (type == null) {
            productLayer = createFallback(mapLayerInfo, layerMapserver, mapService);
        }
        else if (type.isFeatureBased()) {
            // Raster catalogs are feature based too but get their own class, so this test sits
            // inside the feature branch.
            if (type.isRasterCatalog()) {
                productLayer = RasterCatalogLayer.create(mapService, layerMapserver, type);
            } else {
                productLayer = FeatureLayerRestFactory.createMapServerLayer(mapService, layerMapserver, type, serviceLedgend);
            }

        }
        else if (type.isComposite()) {
            productLayer = new GroupLayer<>(layerMapserver, mapService);
        }
        else if (type.isRaster()) {
            productLayer = RasterLayer.create(mapService, layerMapserver, serviceLedgend);
        }
        else if (type.isAnnotationSub()) {
            productLayer = new AnnotationSubLayer<>(layerMapserver);
        }
        else if (CollectionUtils.isNotEmpty(mapLayerInfo.getSubLayerIds())) {
            productLayer = new GroupLayer<>(mapLayerInfo);
        }
        else {
            // Reached only with a non-null type, which resolveType returns only when the detail
            // record exists.
            productLayer = new DefaultResourceLayer<>(layerMapserver);
        }
        return productLayer;
    }

    private static <T extends ServiceMarker> AResourceLayer<T> createFallback(LayerInfo mapLayerInfo, Layer_Mapserver layerMapserver, MapServiceRest mapService) {
        AResourceLayer<T> layerProperties;
        // Prefers the detail record, and builds from the layer info only when there is no record.
        if (layerMapserver != null) {
            layerProperties = new DefaultResourceLayer<>(layerMapserver);
        } else {
            layerProperties = new DefaultResourceLayer<>(mapLayerInfo);
        }

        // The debug note appears only for services whose version is at least
        // LAYER_TYPES_SUPPORTED; services with an older or unknown version stay silent.
        if(mapService != null && mapService.getVersion() != null && mapService.getVersion().isEqualOrGreater(AgsVersion.LAYER_TYPES_SUPPORTED))    {
            ThrowableUtil.logDebug(Logs.GEOSERVER, String.format("Layer Type not available for layer '%s' @ service '%s'", layerProperties.getName(), mapService.getService().getIdentifier()), null);
        }
        return layerProperties;

    }

    private static ServiceLayerType resolveType(Layer_Mapserver layerMapserver, LayerInfo mapLayerInfo) {
        final ServiceLayerType productType;

        if (layerMapserver != null) {
            productType = ServiceLayerType.fromDisplayName(layerMapserver.getType());
        }
        else {
            productType = null;
            ThrowableUtil.logWarn(Logs.GEOSERVER, "no detail layer info (id: "
                                                  + mapLayerInfo.getId()
                                                  + ", name: " + mapLayerInfo.getName()
                                                  + ") available, reduced layer properties will be instantiated based upon layer info", null);
        }
        return productType;
    }

}
