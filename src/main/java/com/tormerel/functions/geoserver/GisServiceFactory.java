/*
 * Contract that builds a map service typed with ServiceVariant from either a configured or a user
 * image service.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.agsrest.image.ConfigImageService;
import com.tormerel.functions.geoserver.agsrest.image.UserImageService;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;

/**
 * GisServiceFactory.
 */
public interface GisServiceFactory {

    /**
     * The overload is chosen by the argument's static type, so passing a bare null literal does
     * not compile because it is ambiguous.
     */
    GisService<ServiceVariant> createMapService(ConfigImageService configImageService);
    GisService<ServiceVariant> createMapService(UserImageService userImageService);
}
