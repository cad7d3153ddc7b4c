/*
 * Stores and looks up per-service negotiation outcomes in a LocationCache that all services on the
 * same host share. Each public call first resolves the host's cache through findCache. That either
 * takes the cache a LocationCacheRepository already holds under the normalized host URL, or
 * creates and loads a new one. Reads and writes use the service identifier as key, while clearing
 * evicts the keys built for each attempted version and each implementation of the service type.
 */
package com.tormerel.functions.geoserver.ogc.negotiation;

import com.google.inject.Singleton;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcService;

import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Bound as a Guice singleton; it has no fields, so all state lives in the repository-held caches.
 */
@Singleton
public class CachingLocationService implements NegotiationCache {

    @Override
    public Boolean getCachedState(final NegotiatedService<?> s) {
        // Returns null both when no cache is found and when the identifier has no stored flag, so
        // null reads as unknown rather than as failed.
        return Optional
                .ofNullable(findCache(s))
                .map(c -> c.lookup(s.getIdentifier()))
                .orElseGet(() -> null);
    }

    @Override
    public void setCachedState(final NegotiatedService<?> s, final Boolean success) {
        // A null success is stored as a null value under the identifier.
        Optional.ofNullable(findCache(s)).ifPresent(c -> c.store(s.getIdentifier(), success));
    }

    @Override
    public void clearCachedState(final NegotiatedService<?> s) {
        Optional.ofNullable(findCache(s)).ifPresent(invalidator(s));
    }

    /**
     * Evicts in two passes, first the versions the service attempted, then every implementation of
     * its service type; a key in both lists is removed by the first pass and the second finds
     * nothing.
     */
    private static Consumer<? super LocationCache> invalidator(final NegotiatedService<?> s) {
        return c -> {
            evictListed(c, s);
            evictDefaults(c, s);
        };
    }

    private static void evictListed(final LocationCache cache, final NegotiatedService<?> s) {
        for (final OgcService attempted : s.getAttemptedVersions()) {
            cache.evict(s.buildCacheKey(attempted));
        }
    }

    private static void evictDefaults(final LocationCache cache, final NegotiatedService<?> s) {
        for (final OgcService implementation : s.getServiceType().getImplementations()) {
            cache.evict(s.buildCacheKey(implementation));
        }
    }

    /**
     * A new repository reference is built on every call; if it already holds a cache for the key
     * that shared instance is returned, otherwise a fresh one is created and handed to the
     * repository.
     */
    private static LocationCache findCache(final NegotiatedService<?> s) {
        final String key = cacheKey(s);
        LocationCacheRepository repository = new LocationCacheRepository(key);
        if (repository.isAvailable()) {
            return repository.getResource();
        } else {
            return createCache(key, repository);
        }
    }

    /**
     * Lower-cases the host URL with the English locale before normalizing it through UrlFactory,
     * so two services whose host URLs differ only in letter case share one cache, whatever the
     * default locale.
     */
    private static String cacheKey(final NegotiatedService<?> s) {
        return UrlFactory.INSTANCE.createUrl(s.getHostUrl().toLowerCase(Locale.ENGLISH)).asString();
    }

    /**
     * The new cache's identifier is the same key the repository was built with.
     */
    private static LocationCache createCache(final String key, final LocationCacheRepository repository) {
        LocationCache cache = new LocationCache(key);
        repository.load(cache);
        return cache;
    }

}
