package com.tormerel.core.connectivity;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.functions.geoserver.MapService;

/**
 * Something the client shows with a template (a TOC entry, a query, a tool, a bookmark, ...): the
 * template file, the id of an external call it answers to, and the map service and configuration
 * it belongs to. Each is null when the source has none.
 */
public interface TemplateSource {

	/** The file name of the template; null when the source has none. */
	default String getFileName() {
		return null;
	}

	/** The id under which external calls address the source; null when it has none. */
	default String getExternalCallId() {
		return null;
	}

	/** The map service the source belongs to; null when it belongs to none. */
	default MapService<?> getMapService() {
		return null;
	}

	/** The configuration of the source; null when it has none. */
	default ConfigParameter getConfigParameter() {
		return null;
	}
}
