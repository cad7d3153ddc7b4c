/*
 * Static factory for the two feature type source filters: one checks a user's granted services and
 * one checks only validity. The private constructor keeps the class from being instantiated.
 */
package com.tormerel.core.wfsservice;

import at.co.synergis.usermgmt.itf.IUserToken;
import com.tormerel.core.util.logging.scope.TimedAction;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.featuretype.FeatureTypeSource;

/** Factory for {@link WfsServiceFilter} and {@link WfsServiceAuthFilter}.
 * 
 */
public class WfsServiceFilters
{

	private WfsServiceFilters()
	{
		// not required
	}

	/**
	 * Each call builds a new auth filter, which reads the token's services at this moment.
	 */
	public static ResourceFilter<FeatureTypeSource> create(IUserToken token, TimedAction logger)
	{
		return new WfsServiceAuthFilter( token, logger );
	}

	/**
	 * Gives the validity-only filter, which needs no token.
	 */
	public static ResourceFilter<FeatureTypeSource> create()
	{
		return new WfsServiceFilter();
	}

	/** Same as {@link #create()}. */
	public static ResourceFilter<FeatureTypeSource> all() {
		// Alias of create() that delegates without adding behaviour.
		return create();
	}

	/** Same as {@link #create(IUserToken, TimedAction)}. */
	public static ResourceFilter<FeatureTypeSource> forToken(IUserToken token, TimedAction logger) {
		// Alias of create(token, logger) that delegates without adding behaviour.
		return create(token, logger);
	}
}
