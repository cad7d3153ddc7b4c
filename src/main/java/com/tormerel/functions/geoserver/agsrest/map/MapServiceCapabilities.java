/*
 * Reports whether a REST map service can export map images, and hands its three terrain and
 * feature lookups to another feature query handler given at construction. Each lookup passes its
 * arguments through unchanged and returns the delegate's result. Empty layer lists or null
 * geometries therefore behave exactly as the delegate handles them. Only the image check reads the
 * service itself.
 */
package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.comm.beans.ssc.Type_LayerStatistics;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.FeatureQueryHandler;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.terrain.measure.TerrainLayer;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.List;
import java.util.Map;

/**
 * The capabilities of a REST map service: the terrain and feature lookups of its feature query
 * handler, and whether the service exports map images.
 */
public class MapServiceCapabilities implements FeatureQueryHandler<ServiceVariants.ServiceVariantF> {

	/**
	 * Only isImageSupported uses this service, to look up its capabilities.
	 */
	private final MapServiceRest service;
	/**
	 * Receives each lookup call unchanged; this class adds no logic of its own around it.
	 */
	private final FeatureQueryHandler<ServiceVariants.ServiceVariantF> queryHandler;

	/**
	 * Both references are stored as given; callers outside the package cannot construct this
	 * class.
	 */
	MapServiceCapabilities(final MapServiceRest service, final FeatureQueryHandler<ServiceVariants.ServiceVariantF> queryHandler) {
		this.service = service;
		this.queryHandler = queryHandler;
	}

	/**
	 * A map service exports images when it has a map capability, on premise or hosted.
	 */
	public boolean isImageSupported() {
		// True when either capability lookup returns non-null; MAP_HOSTED is looked up only when
		// MAP_ONPREMISE is absent, because the || short-circuits.
		return service.findCapability(CapabilityType.MAP_ONPREMISE) != null
				|| service.findCapability(CapabilityType.MAP_HOSTED) != null;
	}

	@Override
	public Map<TerrainLayer<ServiceVariants.ServiceVariantF>, IPointColl> findPointsInCollection(
			final List<TerrainLayer<ServiceVariants.ServiceVariantF>> pHitMapLayers, final IPointColl pGeometry) {
		return queryHandler.findPointsInCollection(pHitMapLayers, pGeometry);
	}

	@Override
	public Map<TerrainLayer<ServiceVariants.ServiceVariantF>, Type_LayerStatistics> getPolygonStatistics(
			final List<TerrainLayer<ServiceVariants.ServiceVariantF>> pHitMapLayers, final IPointCollPolygon pGeometry) {
		return queryHandler.getPolygonStatistics(pHitMapLayers, pGeometry);
	}

	@Override
	public String[] getLayerNames(final MapLayer<ServiceVariants.ServiceVariantF> pLayer, final IPointCollSinglepoint pHitPointCollPoints,
			final MapFrame pMapFrame) {
		return queryHandler.getLayerNames(pLayer, pHitPointCollPoints, pMapFrame);
	}
}
