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

	public static ResourceFilter<FeatureTypeSource> create(IUserToken token, TimedAction logger)
	{
		return new WfsServiceAuthFilter( token, logger );
	}

	public static ResourceFilter<FeatureTypeSource> create()
	{
		return new WfsServiceFilter();
	}

	public static Object all() {
		throw new UnsupportedOperationException("all");
	}

	public static Object forToken(IUserToken iUserToken, TimedAction timedAction) {
		throw new UnsupportedOperationException("forToken");
	}
}
