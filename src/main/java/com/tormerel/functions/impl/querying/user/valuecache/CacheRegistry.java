package com.tormerel.functions.impl.querying.user.valuecache;

import com.tormerel.core.config.project.LOOKUP_Config;
import com.tormerel.core.config.project.LOOKUP_DEF_Config;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.util.cache.Cache;
import com.tormerel.core.util.cache.CacheFactory;
import com.tormerel.core.util.i18n.ELanguage;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Provides caching mechanisms for value lists of search fields.
 * <p>
 * {@link #getCache(SEARCHFIELD_Config config)} retrieves a cache for a specific search field, optionally
 * considering language-specific caches if the field references lookups.
 * </p>
 *
 * <p>
 * Thread-safe: Uses {@link ConcurrentHashMap} for storing caches.
 * </p>
 */
class CacheRegistry {

	/** Language supplier used to determine the default language for cache selection. */
	private final Supplier<ELanguage> languageSupplier;

	/**
	 * Cache for search fields. Maps SEARCHFIELD_Config to value lists.
	 */
	private final ConcurrentHashMap<SEARCHFIELD_Config, Cache<Condition, ValueList>> cachesByField;

	/**
	 * Cache for search fields per language. Maps SEARCHFIELD_Config to a map of language-specific value lists.
	 */
	private final ConcurrentHashMap<SEARCHFIELD_Config, ConcurrentHashMap<ELanguage, Cache<Condition, ValueList>>> cachesByFieldAndLanguage;

	/**
	 * Creates a new CacheRegistry with a language supplier.
	 *
	 * @param languageSupplier supplier returning the current default language
	 */
	CacheRegistry(final Supplier<ELanguage> languageSupplier) {
		this.cachesByField = new ConcurrentHashMap<>();
		this.cachesByFieldAndLanguage = new ConcurrentHashMap<>();
		this.languageSupplier = languageSupplier;
	}

	/**
	 * Returns the cache for a given search field.
	 *
	 * <p>
	 * Checks whether the search field references any {@link com.tormerel.core.config.project.LOOKUP_Config}
	 * or {@link com.tormerel.core.config.project.LOOKUP_DEF_Config}. If lookups exist, returns language-specific cache; otherwise
	 * returns the normal cache.
	 * </p>
	 *
	 * @param config the search field configuration
	 * @return Cache instance for the search field
	 */
	Cache<Condition, ValueList> getCache(final SEARCHFIELD_Config config) {
		Objects.requireNonNull(config, "searchFieldConfig");

		final ELanguage currentLanguage = languageSupplier.get();

		// Fields referenced by lookups get one cache per default language, since their values are
		// language-dependent; without a language the shared per-field cache is used.
		if (hasLookupReferers(config) && currentLanguage != null) {
			return getLanguageCache(config, currentLanguage);
		}
		return getFieldCache(config);
	}

	/**
	 * Clears all caches.
	 */
	void clearAll() {
		clearFieldCaches();
		clearLanguageCaches();
	}

	private Cache<Condition, ValueList> getLanguageCache(SEARCHFIELD_Config config, ELanguage currentLanguage) {
		// Both computeIfAbsent calls are atomic on ConcurrentHashMap, so concurrent callers
		// receive the same cache instance for a field and language.
		final ConcurrentHashMap<ELanguage, Cache<Condition, ValueList>> cache = cachesByFieldAndLanguage.computeIfAbsent(config, key -> new ConcurrentHashMap<>());
		return cache.computeIfAbsent(currentLanguage, lang -> CacheFactory.create("Values of " + config.toString() + " in " + lang.getName(), ValueList.class));
	}

	private Cache<Condition, ValueList> getFieldCache(SEARCHFIELD_Config config) {
		return cachesByField.computeIfAbsent(config, key -> CacheFactory.create("Values of " + config.toString(), ValueList.class));
	}

	/**
	 * Checks if a search field references any lookups.
	 *
	 * @param config the search field configuration
	 * @return {@code true} if lookups exist; {@code false} otherwise
	 */
	private static boolean hasLookupReferers(SEARCHFIELD_Config config) {
		return config.hasReferers(LOOKUP_Config.class) || config.hasReferers(LOOKUP_DEF_Config.class);
	}

	/**
	 * Clears the normal caches.
	 */
	private void clearFieldCaches() {
		// Passing Long.MAX_VALUE as the parallelism threshold makes the traversal run sequentially
		// in the calling thread.
		cachesByField.forEachValue(Long.MAX_VALUE, Cache::clear);
	}

	/**
	 * Clears all language-specific caches.
	 */
	private void clearLanguageCaches() {
		// Caches are cleared but stay registered, so existing references and locks held on them
		// remain valid.
		cachesByFieldAndLanguage.forEachValue(Long.MAX_VALUE, map -> map.forEachValue(Long.MAX_VALUE, Cache::clear));
	}

}
