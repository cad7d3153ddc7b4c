package com.tormerel.functions.geoserver.agsrest.endpoints;

import com.tormerel.functions.geoserver.agsrest.url.RestEndpoint;

import org.apache.commons.lang3.StringUtils;

/**
 * Cuts ArcGIS REST URLs at their REST endpoint: "https://host/arcgis/rest/services/Roads/MapServer"
 * has the server URL "https://host/arcgis" and the service path "Roads/MapServer" behind the
 * endpoint "/rest/services/". The endpoint is found regardless of case.
 */
public final class RestUrls {

	private RestUrls() {
	}

	/**
	 * The URL without surrounding blanks and trailing slashes; null stays null.
	 */
	public static String normalize(String url) {
		if (url == null) {
			return null;
		}
		return StringUtils.stripEnd(url.trim(), "/");
	}

	/**
	 * The server URL in front of the endpoint, or the normalized URL if it has no endpoint.
	 */
	public static String normalizeTo(String url, RestServicePath endpoint) {
		String normalized = normalize(url);
		if (normalized == null) {
			return null;
		}
		int start = indexOfEndpoint(normalized, endpoint);
		return start < 0 ? normalized : normalized.substring(0, start);
	}

	public static String normalizeTo(String url, RestEndpoint endpoint) {
		return normalizeTo(url, endpoint.getPath());
	}

	/**
	 * The server URL in front of the endpoint (the service base of a service URL).
	 */
	public static String toServiceBase(String url, RestServicePath endpoint) {
		return normalizeTo(url, endpoint);
	}

	/**
	 * The URL up to and including the endpoint, so that the rest of the URL is the service path;
	 * an empty string if the URL has no endpoint.
	 */
	public static String normalizeKeepingEndpoint(String url, RestServicePath endpoint) {
		if (url == null) {
			return "";
		}
		int start = indexOfEndpoint(url, endpoint);
		if (start < 0) {
			return "";
		}
		String segment = StringUtils.stripEnd(endpoint.value(), "/");
		int end = Math.min(url.length(), start + segment.length() + 1);
		return url.substring(0, end);
	}

	public static String normalizeKeepingEndpoint(String url, RestEndpoint endpoint) {
		return normalizeKeepingEndpoint(url, endpoint.getPath());
	}

	/**
	 * The part of the URL that ends with the endpoint.
	 */
	public static String matchingPrefix(String url, RestServicePath endpoint) {
		return normalizeKeepingEndpoint(url, endpoint);
	}

	/**
	 * The part of the URL that ends with the endpoint.
	 */
	public static String findEndpoint(String url, RestServicePath endpoint) {
		return normalizeKeepingEndpoint(url, endpoint);
	}

	/**
	 * Start of the endpoint segment in the URL (its leading slash), or -1; the segment may also
	 * end the URL without a trailing slash.
	 */
	private static int indexOfEndpoint(String url, RestServicePath endpoint) {
		String segment = StringUtils.stripEnd(endpoint.value(), "/");
		if (!segment.startsWith("/")) {
			segment = "/" + segment;
		}
		int index = StringUtils.indexOfIgnoreCase(url, segment + "/");
		if (index < 0 && StringUtils.endsWithIgnoreCase(url, segment)) {
			index = url.length() - segment.length();
		}
		return index;
	}
}
