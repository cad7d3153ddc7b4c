package com.tormerel.functions.geoserver.ogc.config;

import com.tormerel.core.util.net.headers.HeaderSet;

/**
 * Pairs a parsed OGC configuration element with the header set used to reach the service.
 */
public interface ServiceConfig<T extends OGCConfigElement>
{

	/**
	 * @return the configuration element of the service
	 */
	T getElement();

	/**
	 * @return the connection handler for the service
	 */
	HeaderSet getConnector();

}
