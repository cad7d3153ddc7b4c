package com.tormerel.core.controller.filter.rewriting;

import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The URL mapping of a request behind a reverse proxy: pairs of an internal URL prefix (as the
 * application sees it) and the external prefix (as the browser sees it). Rewriting replaces the
 * internal prefixes by the external ones.
 */
public class UrlRewriteMap {

	private static final UrlRewriteMap EMPTY = new UrlRewriteMap(Collections.emptyMap(), false);
	private static final UrlRewriteMap INVALID = new UrlRewriteMap(Collections.emptyMap(), true);

	private final Map<String, String> mapping;
	private final boolean invalid;

	UrlRewriteMap(Map<String, String> mapping, boolean invalid) {
		this.mapping = Collections.unmodifiableMap(new LinkedHashMap<>(mapping));
		this.invalid = invalid;
	}

	static UrlRewriteMap empty() {
		return EMPTY;
	}

	static UrlRewriteMap invalid() {
		return INVALID;
	}

	/** True when there is nothing to rewrite. */
	public boolean isEmpty() {
		return mapping.isEmpty();
	}

	/** True when a mapping was given but could not be read. */
	public boolean isInvalid() {
		return invalid;
	}

	/** The pairs, internal prefix to external prefix. */
	public Map<String, String> getMapping() {
		return mapping;
	}

	/**
	 * The value with its internal URL prefix replaced by the external one; the value itself when no
	 * prefix matches, or the default value when the value is null.
	 */
	public String rewriteValue(String value, String defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		for (Map.Entry<String, String> entry : mapping.entrySet()) {
			if (value.startsWith(entry.getKey())) {
				return entry.getValue() + value.substring(entry.getKey().length());
			}
		}
		return value;
	}

	/** The base URL of the request as the browser sees it (see {@link #rewriteValue(String, String)}). */
	public String rewriteBaseUrl(IHttpRequestWrapper request, String defaultValue) {
		return rewriteValue(request.getBaseUrl(), defaultValue);
	}

	/** The text with every internal prefix replaced by its external one. */
	public String rewriteText(String text) {
		String result = text;
		for (Map.Entry<String, String> entry : mapping.entrySet()) {
			result = result.replace(entry.getKey(), entry.getValue());
		}
		return result;
	}

	@Override
	public String toString() {
		return invalid ? "invalid url mapping" : mapping.toString();
	}
}
