package com.tormerel.functions.geoserver.ogc.negotiation;

import com.tormerel.core.holder.IdentifiableResource;
import com.tormerel.core.util.cache.CachedObject;

import java.util.HashMap;

/**
 * Shared, long-lived cache of flags recorded per OGC service location.
 */
@CachedObject(scope = CachedObject.CacheScope.APPLI_LONG, name = "OGC service locations")
public class LocationCache implements IdentifiableResource {

    /**
     * Doubles as the repository key, so it holds the normalised host URL built in
     * CachingLocationService.
     */
    private final String identifier;

    private final HashMap<String, Boolean> flags;

    LocationCache(final String identifier) {
        this.identifier = identifier;
        this.flags = new HashMap<String, Boolean>();
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Returns null both for an unknown key and for a key stored with a null value.
     */
    synchronized Boolean lookup(final String key) {
        return flags.get(key);
    }

    synchronized void store(final String key, final Boolean value) {
        flags.put(key, value);
    }

    /**
     * Lookup, store and eviction all synchronize on this cache, so they do not interleave.
     */
    synchronized void evict(final String key) {
        if (flags.containsKey(key)) {
            flags.remove(key);
        }
    }

}
