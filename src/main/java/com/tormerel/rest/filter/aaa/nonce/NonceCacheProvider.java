package com.tormerel.rest.filter.aaa.nonce;

import com.tormerel.core.util.cache.Cache;
import com.tormerel.core.util.cache.CacheFactory;

import javax.inject.Singleton;

/**
 * Class used to manage the nonce cache for the REST API filter
 *
 *
 */
@Singleton
public class NonceCacheProvider implements INonceCacheProvider {

    /**
     * The cache name matches the name in the CachedObject annotation on NonceCacheObject, which
     * ties this cache to that configuration and scope.
     */
    private Cache<String, NonceCacheObject> nonceCache = CacheFactory
            .create("REST API - Nonce parameters", NonceCacheObject.class);

    /**
     * Add a nonce in the cache
     *
     * @param object NonceCacheObject
     */
    @Override
    public void add(NonceCacheObject object) {
        // Only the key carries the nonce; the stored value is a placeholder with a null nonce, so
        // nothing should read the nonce back from values.
        nonceCache.put(object.getNonce(), new NonceCacheObject(null));
    }

    /**
     * Clear the cache
     */
    @Override
    public void clear() {
        nonceCache.clear();
    }

    /**
     * Check if an object is in the cache
     *
     * @param object NonceCacheObject
     * @return true if the nonce is cached
     */
    @Override
    public boolean contains(NonceCacheObject object) {
        // Lookup is by key only, so two objects with the same nonce string count as the same
        // entry.
        return nonceCache.containsKey(object.getNonce());
    }

}
