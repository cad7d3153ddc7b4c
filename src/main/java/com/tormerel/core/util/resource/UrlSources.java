package com.tormerel.core.util.resource;

import com.tormerel.core.util.resource.url.UrlSource;

/**
 * Helpers for {@link UrlSource}s.
 */
public final class UrlSources {

	private UrlSources() {
	}

	/** The URL of the source; null for no source. */
	public static String toUrl(UrlSource source) {
		return source != null ? source.getUrl() : null;
	}
}
