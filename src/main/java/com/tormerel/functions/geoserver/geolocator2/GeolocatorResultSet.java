/*
 * Row iterator over geocoded features. It keeps the GeolocatorFeatureQuery taken from the query's
 * data source and returns it as the column set of its rows.
 */
package com.tormerel.functions.geoserver.geolocator2;

import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.iterator.AbstractRowIterator;
import com.tormerel.functions.geoserver.geolocator.query.GeolocatorFeatureQuery;

import java.util.List;

public class GeolocatorResultSet extends AbstractRowIterator<GeocodeFeature> {

	private final GeolocatorFeatureQuery geolocatorOptions;

	protected GeolocatorResultSet(final List<GeocodeFeature> features, final GeolocatorFeatureQuery options) {
		super(features);
		this.geolocatorOptions = options;
	}

	public GeolocatorFeatureQuery getGeolocatorOptions() {
		return geolocatorOptions;
	}

	@Override
	public DisplayableColumnSet getDataSet() {
		return getGeolocatorOptions();
	}

}
