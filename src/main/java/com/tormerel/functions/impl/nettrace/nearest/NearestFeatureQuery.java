/*
 * Configured query for nearest-feature lookups: the wanted feature identifiers are turned into
 * strings for ConfiguredQuery, and a query service and a map service are attached afterwards
 * through chained setters. The geometry mode is derived from the runtime class of the query's
 * result field set.
 */
package com.tormerel.functions.impl.nettrace.nearest;

import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureIdentifier;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.querying.GeometryMode;

import java.util.List;
import java.util.stream.Collectors;

public class NearestFeatureQuery extends ConfiguredQuery {

	/**
	 * Holds the spatial query service returned by getQueryService; it stays null until
	 * setMapService is called.
	 */
	private SpatialQueryService<?> mapService;
	/**
	 * Holds the map service returned by asQueryable; it stays null until setFeatureService is
	 * called.
	 */
	private MapService<?> featureService;

	public NearestFeatureQuery(SpatialLayer<?> config, LAYER_Config layer, QUERYRESULT_Config qr,
			List<FeatureIdentifier> propertiesOfInterest) {
		super(config, layer, qr, toStringList(propertiesOfInterest), true);
	}

	public NearestFeatureQuery(SpatialLayer<?> config, MapService<?> valueLookupService,
			List<FeatureIdentifier> propertiesOfInterest) {
		super(config, valueLookupService, toStringList(propertiesOfInterest));
	}

	public NearestFeatureQuery setMapService(SpatialQueryService<?> mapService) {
		this.mapService = mapService;
		return this;
	}

	public NearestFeatureQuery setFeatureService(MapService<?> featureService) {
		this.featureService = featureService;
		return this;
	}

	public SpatialQueryService<?> getQueryService() {
		return mapService;
	}

	public MapService<?> asQueryable() {
		return featureService;
	}

	@Override
	public GeometryMode getGeometryMode() {
		// Resolved from the concrete class of getEntity, so a subclass that overrides getEntity
		// changes the mode as well.
		return GeometryMode.fromEntityClass(getEntity().getClass());
	}

	/**
	 * The result fields the features are read into; same as {@link #getFieldSet()}.
	 */
	protected AbstractResultColumn getEntity() {
		return getFieldSet();
	}

	/**
	 * Each identifier becomes its toString form, keeping the order; an empty list gives an empty
	 * list, and a null list throws NullPointerException.
	 */
	private static List<String> toStringList(List<FeatureIdentifier> ids) {
		return ids.stream().map(FeatureIdentifier::toString).collect(Collectors.toList());
	}

}
