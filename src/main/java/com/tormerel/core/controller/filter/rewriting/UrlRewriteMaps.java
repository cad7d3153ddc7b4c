package com.tormerel.core.controller.filter.rewriting;

import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.net.HttpHeaderName;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Reads the URL mapping of a request from its header syn_urlmap, which a reverse proxy sets:
 * "internal=external" pairs separated by ";" or ",", e.g.
 * "http://gis-intern:8080/app=https://gis.example.com/app".
 */
public final class UrlRewriteMaps {

	private UrlRewriteMaps() {
	}

	/** The value of the mapping header; null when the request has none. */
	public static String getHeader(IHttpRequestWrapper request) {
		return request.getHeaderValue(HttpHeaderName.SYN_URLMAP);
	}

	/** The mapping of the request; empty without header, empty and invalid for a header that cannot be read. */
	public static UrlRewriteMap from(IHttpRequestWrapper request) {
		return parse(getHeader(request));
	}

	static UrlRewriteMap parse(String header) {
		if (StringUtils.isBlank(header)) {
			return UrlRewriteMap.empty();
		}
		final Map<String, String> mapping = new LinkedHashMap<>();
		for (String pair : header.split("[;,]")) {
			if (StringUtils.isBlank(pair)) {
				continue;
			}
			// the separator is the first "=" that is not part of a query (URLs here have none)
			final int separator = pair.indexOf('=');
			if (separator <= 0 || separator == pair.length() - 1) {
				return UrlRewriteMap.invalid();
			}
			mapping.put(pair.substring(0, separator).trim(), pair.substring(separator + 1).trim());
		}
		return mapping.isEmpty() ? UrlRewriteMap.invalid() : new UrlRewriteMap(mapping, false);
	}
}
