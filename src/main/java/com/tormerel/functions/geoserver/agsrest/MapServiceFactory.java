package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceConfig;
import com.tormerel.functions.geoserver.feature.ServiceType;

/**
 * Creates the map service of a map service configuration.
 */
public interface MapServiceFactory {

    /**
     * Creates the map service through the service type of the configuration; throws for a
     * configuration whose type has no map service.
     */
    MapServiceFactory INSTANCE = config -> ServiceType.create(config.getServiceConfig())
            .orElseThrow(() -> ThrowableUtil.wrap(
                    "no map service for the service configuration (" + config.getServiceConfig() + ")",
                    (Throwable) null));

    MapService<?> createMapService(MapServiceConfig config);
}
