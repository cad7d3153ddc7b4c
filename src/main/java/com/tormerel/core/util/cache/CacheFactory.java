/*
 * Builds caches: create constructs a Cache and registers its cleaner. A failed registration is
 * logged and the cache is still returned, without rotation until a later put registers it again.
 */
package com.tormerel.core.util.cache;

import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.logging.Logs;

public class CacheFactory {

    private CacheFactory(){}

    public static <K, V> Cache<K, V> create(String name, Class<? extends V> clazz) {
        Cache<K, V> cache = new Cache<>(name, clazz);
        scheduleCleaner(cache);
        return cache;
    }

    static <K, V> void scheduleCleaner(Cache<K, V> cache) {
        try {
            CacheRegistry.getInstance().register(cache);
        } catch (Exception e) {
            Logs.MEMORY.error("FAILED :: Cache cleaner cannot be created. Cache will not be regularly cleaned! " + e.toString());
            ErrorUtil.handleThrowable(e);
        }
    }

}
