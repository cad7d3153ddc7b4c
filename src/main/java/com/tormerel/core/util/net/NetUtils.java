package com.tormerel.core.util.net;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Network helpers.
 */
public final class NetUtils {

	private NetUtils() {
	}

	/** True when the text is an absolute http or https URL with a host. */
	public static boolean isValidHttpUrl(String text) {
		if (text == null || text.trim().isEmpty()) {
			return false;
		}
		try {
			URI uri = new URI(text.trim());
			String scheme = uri.getScheme();
			return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && uri.getHost() != null
					&& !uri.getHost().isEmpty();
		} catch (URISyntaxException e) {
			return false;
		}
	}

	/** The connectors of {@link com.tormerel.core.util.net.url.ConnectorType} that requests name through NetUtils. */
	public interface ConnectorType {
		com.tormerel.core.util.net.url.ConnectorType CONNECTOR_GET = com.tormerel.core.util.net.url.ConnectorType.CONNECTOR_GET;
		com.tormerel.core.util.net.url.ConnectorType CONNECTOR_JSON = com.tormerel.core.util.net.url.ConnectorType.CONNECTOR_JSON;
	}
}
