package com.tormerel.functions.geoserver.ogc.config;

import com.tormerel.core.config.project.Ogc_Service;

/**
 * The project configuration element of a configured OGC service.
 */
@FunctionalInterface
public interface ConfiguredServiceElement {

	/**
	 * @return the configured OGC service element, null when the service has none
	 */
	Ogc_Service getElement();
}
