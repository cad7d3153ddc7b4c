package com.tormerel.functions.impl.querying.user.valuecache;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.cache.Cache;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.logging.scope.TimedAction;

public class ValueCacheManager {

    /*
     * Two separate caches, one for value lists of type "big list"
     * and one for value lists of type "normal list". They offer
     * the same features but are maintained separately.
     */
    private final CacheRegistry bigListCache = new CacheRegistry(
            InjectorHolder.getInjector().getInstance(LanguageResolver.class)::getDefaultLanguage);
    /**
     * Each registry has its own maps, so big and normal lists for the same field never share a
     * cache instance.
     */
    private final CacheRegistry normalListCache = new CacheRegistry(
            InjectorHolder.getInjector().getInstance(LanguageResolver.class)::getDefaultLanguage);

    /**
     * Retrieves the value cache based on the provided search field configuration and value types.
     *
     * @param config The search field configuration.
     * @param mode categorizes value lists and is used for registering caches per value type
     * @return The value cache.
     */
    Cache<Condition, ValueList> getCache(SEARCHFIELD_Config config, ValueListMode mode) {
        return registryFor(mode).getCache(config);
    }

    private CacheRegistry registryFor(ValueListMode mode) {
        switch (mode) {
            case NORMAL_LIST:
                return normalListCache;
            case BIG_LIST:
                return bigListCache;
            default:
                // Only reached if a new ValueListMode constant is added without a registry.
                throw ThrowableUtil.create("Unsupported value cache mode");
        }
    }

    /**
     * Both registries are always cleared; the timer may be null or disabled, in which case nothing
     * is logged.
     */
    void clearCaches(TimedAction timer) {
        if (timer != null && timer.isEnabled()) {
            timer.addIndentedMessage("Clearing the big lists");
        }
        this.bigListCache.clearAll();
        if (timer != null && timer.isEnabled()) {
            timer.addIndentedMessage("Clearing the search value lists");
        }
        this.normalListCache.clearAll();
    }
}
