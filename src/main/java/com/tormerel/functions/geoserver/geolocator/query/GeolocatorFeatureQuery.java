/*
 * Wraps a Geolocator as a joined data container keyed by the name of its primary field, and
 * resolves that container back to the same geolocator.
 */
package com.tormerel.functions.geoserver.geolocator.query;

import com.tormerel.functions.geoserver.geolocator2.Geolocator;
import com.tormerel.functions.impl.JoinedDataContainer;
import com.tormerel.functions.impl.querying.Queryable;

/**
 * Query containing geocode source
 *
 */
public class GeolocatorFeatureQuery extends JoinedDataContainer {

	private final Geolocator geolocator;

	public GeolocatorFeatureQuery(final Geolocator geolocator) {
		// The geolocator must be non-null, because its primary field is read before it is stored.
		super(geolocator.getPrimaryField().getName9());
		this.geolocator = geolocator;
	}

	public Geolocator requireContainer() {
		return geolocator;
	}

	@Override
	public Queryable resolveContainer() {
		return requireContainer();
	}

}
