package com.tormerel.weboffice.portalapi;

import java.util.Objects;

/**
 * A portal (ArcGIS Online or an ArcGIS Enterprise portal), named by its URL, e.g.
 * "https://www.arcgis.com". Requests to its REST API go to {@link #getRestUrl()}.
 */
public class Portal {

	private final String uri;

	public Portal(String uri) {
		this.uri = stripTrailingSlash(Objects.requireNonNull(uri, "portal url"));
	}

	private static String stripTrailingSlash(String url) {
		String result = url.trim();
		while (result.endsWith("/")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	/** The portal URL without a trailing slash. */
	public String getUri() {
		return uri;
	}

	/** The base URL of the portal's REST API: the portal URL and "/sharing/rest". */
	public String getRestUrl() {
		return uri + "/sharing/rest";
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Portal && uri.equals(((Portal) obj).uri);
	}

	@Override
	public int hashCode() {
		return uri.hashCode();
	}

	@Override
	public String toString() {
		return uri;
	}
}
