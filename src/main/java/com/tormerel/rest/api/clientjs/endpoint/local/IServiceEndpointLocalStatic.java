package com.tormerel.rest.api.clientjs.endpoint.local;

import com.tormerel.core.util.version.AgsVersion;

/**
 * Represents a static local ArcGIS service endpoint.
 *
 *
 */
public interface IServiceEndpointLocalStatic extends IServiceEndpointLocal, Comparable<IServiceEndpointLocalStatic>
{
	/**
	 * Same for every static endpoint, taken from the current ArcGIS version constant.
	 */
	default String getCurrentVersion()
	{
		return AgsVersion.CURRENT.toString();
	}
}
