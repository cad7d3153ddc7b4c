package com.tormerel.functions.geoserver.bing;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantA;

import java.util.Collection;

/**
 * Provides access to information about the Bing environment in which this
 * service runs.
 */
public interface BingEnvironment {

    /**
     * Culture string that BingCacheLevel passes into every BingTile it creates.
     */
    public String getCulture();

    public UncheckedException newException(String message);

    public void flush();

    public BingMapService createService(BingMapService2 bingMapdef);

    /**
     * The service for the given definition, as {@link #createService(BingMapService2)}; the definitions of
     * Bing services are {@link BingMapService2} instances.
     */
    default BingMapService createService(BingServiceDefinition definition) {
        return createService((BingMapService2) definition);
    }

    /**
     * Returns the Service instance for the given descriptor.
     */
    public <T extends GisService<?>> T getServiceInstance(BingServiceDescriptor<T> forced_service);

    public Collection<GisService<ServiceVariantA>> getServices();

    /**
     * Clamps a latitude into the range the service supports.
     */
    public double clampLatitude(double lat);

    /**
     * Clamps a longitude into the range the service supports.
     */
    public double clampLongitude(double lon);

    /**
     * Resets the environment (its cached services and state), as {@link #flush()}.
     */
    default void reset() {
        flush();
    }
}
