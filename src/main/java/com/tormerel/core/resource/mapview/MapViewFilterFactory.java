package com.tormerel.core.resource.mapview;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

/**
 * Factory used to create a resource filter for {@link TocNodeSource} map-view resources based on {@link IUserToken}.
 */
public class MapViewFilterFactory {
	private MapViewFilterFactory() {
		// no op.
	}

	/**
	 * create a map-view resource filter for the given user.
	 *
	 * @param token	user token to filter with
	 * @param logger	time journal
	 * @return {@link ResourceFilter} object
	 */
	public static ResourceFilter<TocNodeSource> create(IUserToken token, TimedAction logger) {
		// Each call builds a new filter that captures the token's denied list and default name at
		// that moment.
		return new TokenMapViewFilter(token, logger);
	}
}
