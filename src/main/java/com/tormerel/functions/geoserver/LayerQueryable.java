/*
 * Query operations a GIS service may offer on its layers. Every default answers as if nothing
 * matched: empty maps for counts, result rows and measurements, and no extent. Implementations
 * override only what they support, and getExtent forwards to getExtentFor.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.properties.QueryProperties;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;

import java.util.HashMap;
import java.util.Map;

public interface LayerQueryable<T extends ServiceMarker>
extends GisService<T> {

	/**
	 * Returns a fresh empty map rather than null, so callers can iterate without a check.
	 */
	public default <Q extends Query2<?>> Map<Q,Integer> countFeatures(QueryProperties<Q> pProperties) {
		return new HashMap<Q,Integer>(0);
	}

	public default <Q extends Query2<?>> Map<Q,RowIterator> getQueryResults(QueryProperties<Q> pProperties) {
		return new HashMap<Q,RowIterator>(0);
	}

	public default <Q extends Query2<?>> Map<String,ILength> getMeasurements(Q pQueryFeature, IPointColl pPoints, Measurement_Type_List pMeasurementTypes) {
		return new HashMap<String,ILength>(0);
	}

	/**
	 * Null means no extent is known, so callers of this or getExtent must handle it.
	 */
	public default EnvelopeSyn getExtentFor(QueryableLayer<T> pLayerId, ISpatialReference enisDestRef) {
		return null;
	}

	/**
	 * The extent of the layer in the spatial reference, as
	 * {@link #getExtentFor(QueryableLayer, ISpatialReference)}.
	 */
	public default EnvelopeSyn getExtent(QueryableLayer<T> layer, ISpatialReference spatialReference) {
		return getExtentFor(layer, spatialReference);
	}
}
