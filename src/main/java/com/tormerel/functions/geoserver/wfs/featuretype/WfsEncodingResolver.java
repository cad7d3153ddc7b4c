/*
 * Picks the URL encoding for a WFS's request parameters. When the service definition, its settings
 * and its service config are all non-null, the config's parameter encoding is read. A null value
 * there, or any missing link, falls back to UTF-8.
 */
package com.tormerel.functions.geoserver.wfs.featuretype;

import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.config.project.WFS_SERVICE_Config;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;

import java.util.Optional;

class WfsEncodingResolver {

	static Url_Encoding_List getEncodingOfParameters(WfsCapabilitiesParser<?> cap) {
		if (hasEncodingConfig(cap)) {
			return Optional.ofNullable(readEncoding(cap)).orElseGet(WfsEncodingResolver::getDefaultEncoding);
		}
		else {
			return getDefaultEncoding();
		}
	}

	private static Url_Encoding_List readEncoding(WfsCapabilitiesParser<?> cap) {
		// The cast requires the service config to be a WFS_SERVICE_Config; any other config type
		// throws ClassCastException.
		return ((WFS_SERVICE_Config) cap.getDefinition().getSettings().getServiceConfig()).getEncoding_Of_Parameters();
	}

	private static boolean hasEncodingConfig(WfsCapabilitiesParser<?> cap) {
		return cap.getDefinition() != null && cap.getDefinition().getSettings() != null
				&& cap.getDefinition().getSettings().getServiceConfig() != null;
	}

	private static Url_Encoding_List getDefaultEncoding() {
		return Url_Encoding_List.UTF___8;
	}

}
