package com.tormerel.functions.geoserver.wfs.jaxb.describefeature;

import com.tormerel.functions.geoserver.ogc.ServiceType;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;

import net.opengis.wfs.v_1_1_0.BaseRequestType;

/**
 * Applies default values for a WFS Request.
 */
public class RequestDefaults {
	/**
	 * Constructor.
	 */
	private RequestDefaults() {
		// empty on purpose
	}

	/**
	 * Sets the WFS service and, if a parser is given, its version.
	 *
	 * @param parser
	 *                     The WfsCapabilitiesParser
	 * @param updateFeature
	 *                     The BaseRequestType
	 * @return BaseRequestType
	 */
	public static BaseRequestType applyDefaults(WfsCapabilitiesParser<?> parser, BaseRequestType updateFeature) {
		// The service is always set; a request given a null parser keeps whatever version it
		// already had.
		updateFeature.setService(ServiceType.WFS.toString());
		if (null != parser) {
			// parser.getVersion() must not return null, or this line throws.
			updateFeature.setVersion(parser.getVersion().toString());
		}
		return updateFeature;
	}
}
