/*
 * Hands out lazily loading, load-once repositories backed by the package-private LoadingCache,
 * which callers outside the package can't build themselves.
 */
package com.tormerel.core.catalog.cache;

import com.tormerel.core.resource.Resource;
import com.tormerel.core.resource.ResourceLoader;
import com.tormerel.core.resource.ResourceRepository;

public class CacheFactory {

    private CacheFactory() {
    }

    public static <R extends Resource> ResourceRepository<R, ?> create(Class<R> itemClass, ResourceLoader<R> loader) {
        return new LoadingCache<>(itemClass, loader);
    }
}
