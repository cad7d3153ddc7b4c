/*
 * Static factory that turns a user token and a logger into an EditLayerFilter; the private
 * constructor keeps the class from being instantiated.
 */
package com.tormerel.core.editlayer;

import at.co.synergis.usermgmt.itf.IUserToken;
import com.tormerel.core.util.logging.scope.TimedAction;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.wfs.xml.EditLayerSource;

/** Factory for {@link EditLayerFilter}.
 * 
 */
public class EditLayerFilters
{

	private EditLayerFilters()
	{
		// not required
	}

	/**
	 * Each call builds a new filter, which reads the token's services at this moment, not later.
	 */
	public static ResourceFilter<EditLayerSource> create(IUserToken token, TimedAction logger)
	{
		return new EditLayerFilter( token, logger );
	}

	/** Same as {@link #create(IUserToken, TimedAction)}. */
	public static ResourceFilter<EditLayerSource> forToken(IUserToken token, TimedAction logger) {
		// Alias of create that delegates without adding behaviour.
		return create(token, logger);
	}
}
