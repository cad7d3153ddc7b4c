package com.tormerel.functions.geoserver;

import com.tormerel.comm.beans.ssc.Type_LayerStatistics;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.terrain.measure.TerrainLayer;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.List;
import java.util.Map;

/**
 * Spatial lookups over the hit terrain layers; results are keyed by layer.
 */
public interface FeatureQueryHandler<T extends ServiceMarker> {

	public Map<TerrainLayer<T>,IPointColl> findPointsInCollection(List<TerrainLayer<T>> pHitMapLayers, IPointColl pGeometry);

	/**
	 * Statistics are keyed by feature-variant terrain layers, whatever T the input layers carry.
	 */
	public Map<TerrainLayer<ServiceVariants.ServiceVariantF>,Type_LayerStatistics> getPolygonStatistics(List<TerrainLayer<T>> pHitMapLayers, IPointCollPolygon pGeometry);

	/**
	 * Returns the names of layers hit at a single point within the given map frame.
	 */
	public String[] getLayerNames(MapLayer<T> pLayer, IPointCollSinglepoint pHitPointCollPoints, MapFrame pMapFrame);

	/**
	 * The points of the geometry per hit layer, as {@link #findPointsInCollection(List, IPointColl)}.
	 */
	public default Map<TerrainLayer<T>,IPointColl> query(List<TerrainLayer<T>> pHitMapLayers, IPointColl pGeometry) {
		return findPointsInCollection(pHitMapLayers, pGeometry);
	}

	/**
	 * The elevations along the geometry per hit layer, as {@link #findPointsInCollection(List, IPointColl)}.
	 */
	public default Map<TerrainLayer<T>,IPointColl> queryElevations(List<TerrainLayer<T>> pHitMapLayers, IPointColl pGeometry) {
		return findPointsInCollection(pHitMapLayers, pGeometry);
	}

	/**
	 * The interpolated points of the geometry per hit layer, as {@link #findPointsInCollection(List, IPointColl)}.
	 */
	public default Map<TerrainLayer<T>,IPointColl> interpolate(List<TerrainLayer<T>> pHitMapLayers, IPointColl pGeometry) {
		return findPointsInCollection(pHitMapLayers, pGeometry);
	}

	/**
	 * The names of the layers hit at the point, as {@link #getLayerNames(MapLayer, IPointCollSinglepoint, MapFrame)}.
	 */
	public default String[] identifyPoint(MapLayer<T> pLayer, IPointCollSinglepoint pHitPointCollPoints, MapFrame pMapFrame) {
		return getLayerNames(pLayer, pHitPointCollPoints, pMapFrame);
	}

	/**
	 * The statistics of the polygon per hit layer, as {@link #getPolygonStatistics(List, IPointCollPolygon)};
	 * the keys are the given layers.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public default <V extends ServiceMarker> Map<TerrainLayer<V>,Type_LayerStatistics> computeStatistics(List<TerrainLayer<T>> pHitMapLayers, IPointCollPolygon pGeometry) {
		return (Map) getPolygonStatistics(pHitMapLayers, pGeometry);
	}
}
