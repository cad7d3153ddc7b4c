/*
 * Refers to a LocationCache kept by the shared resource holder under a string key, which
 * CachingLocationService sets to the normalized host URL.
 */
package com.tormerel.functions.geoserver.ogc.negotiation;

import com.tormerel.core.holder.ResourceReferenceImpl;

/**
 * Reference to the shared OGC service location caches.
 */
public class LocationCacheRepository extends ResourceReferenceImpl<LocationCache> {

    private static final long serialVersionUID = -7924589750610861738L;

    /**
     * Binds the key to the LocationCache type.
     */
    protected LocationCacheRepository(final String key) {
        super(key, LocationCache.class);
    }

}
