package com.tormerel.core.connectivity;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.functions.geoserver.MapService;

public interface TemplateSource {

	default MapService<?> getMapService() {
		throw new UnsupportedOperationException("getMapService");
	}

	default ConfigParameter getConfigParameter() {
		throw new UnsupportedOperationException("getConfigParameter");
	}

	default String getFileName() {
		throw new UnsupportedOperationException("getFileName");
	}

	default String getExternalCallId() {
		throw new UnsupportedOperationException("getExternalCallId");
	}
}
// gen2
