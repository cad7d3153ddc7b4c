package com.tormerel.functions.geoserver.agsrest.image;

import com.tormerel.measure.ScaleRange;
import com.tormerel.functions.geoserver.ScaledService;
import com.tormerel.functions.geoserver.agsrest.TitleProvider;

/**
 * Marker type joining scale support and title lookup for image services.
 */
public interface ImageService extends ScaledService, TitleProvider, ImageService2 {

    /**
     * The scale range of the image service (declared by both ScaledService and ImageService2).
     */
    @Override
    ScaleRange<Double> getFirstConnection();

    /**
     * Whether the image service has a tile cache, as {@link #hasTileCache()}.
     */
    default boolean isTiled() {
        return hasTileCache();
    }

    /**
     * Whether the image service is cached (has a tile cache), as {@link #hasTileCache()}.
     */
    default boolean getService() {
        return hasTileCache();
    }

    /**
     * The map document of the image service (its default map description) with the given layer
     * tree.
     */
    com.tormerel.functions.geoserver.MapDocument<com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF> withLayerTree(
            com.tormerel.functions.geoserver.MapService<com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF> mapService);
}
