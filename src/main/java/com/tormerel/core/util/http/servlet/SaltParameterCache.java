/*
 * Holds seen salt parameters in one static cache keyed by their long value, so a salt can be
 * checked for earlier use.
 */
package com.tormerel.core.util.http.servlet;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.core.util.cache.Cache;
import com.tormerel.core.util.cache.CacheFactory;

public final class SaltParameterCache {
	private static Cache<Long, SaltParameter> cache = CacheFactory.create("HTTP (query string) - salt parameters", SaltParameter.class);

	private SaltParameterCache() {
	}

	public static void put(SaltParameter saltParameter) {
		cache.put(saltParameter.getValue(), saltParameter);
	}

	public static synchronized void clear() {
		cache.clear();
	}

	public static synchronized boolean contains(SaltParameter saltParameter) {
		// Matching is by number only: two SaltParameter objects with equal values match.
		return cache.containsKey(saltParameter.getValue());
	}

	@VisibleForTesting
	static synchronized int size() {
		return cache.size();
	}
}
