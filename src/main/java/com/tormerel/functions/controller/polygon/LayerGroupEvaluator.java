package com.tormerel.functions.controller.polygon;

import com.tormerel.comm.beans.ssc.Type_LayerStatistics;
import com.tormerel.comm.beans.ssc.Type_TerrainStatistics;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.terrain.measure.TerrainLayer;
import com.tormerel.functions.impl.terrain.measure.TerrainLayerGroup;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.PointCollPolyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * This class encapsulates statistical, distance measure and elevation evaluations for a terrain layer
 * group.
 * 
 */
class LayerGroupEvaluator {
    /**
     * Upper bound passed to the densifying step together with the pixel-based step.
     */
    private static final int maxSegmentLength = 4000;

    private final TerrainLayerGroup layerGroup;

    /**
     * These fields are filled by withStatistics and withInterpolation. Until those run, the
     * getters return null.
     */
    private Map<TerrainLayer<?>, Type_LayerStatistics> layerStatistics;
    private Type_TerrainStatistics terrainStatistics;

    private IPointCollPolyline interpolatedLine;
    private IPointColl interpolatedPoints;

    LayerGroupEvaluator(TerrainLayerGroup layerGroup) {
        this.layerGroup = layerGroup;
    }

    /**
     * Only layers that cover the polygon are requested. If the elevation layer does not cover it,
     * the map is empty, no statistics exist and hasStatistics returns false.
     */
    LayerGroupEvaluator withStatistics(IPointCollPolygon polygon, TimedAction logger) {
        logger.addMessage("assemble list of statistics layers to request...");

        Map<MapService<?>, List<TerrainLayer<?>>> layerMap = collectStatisticsLayers(layerGroup, polygon);

        logger.addMessage("requesting statistics layers...");

        this.layerStatistics = requestStatistics(layerMap, polygon);

        logger.addMessage("evaluating results...");

        this.terrainStatistics = StatisticsExtractor.extractTerrainStatistics(this.layerStatistics.get(layerGroup.getElevationLayer()));
        
        return this;
    }

    LayerGroupEvaluator withInterpolation(IPointCollPolygon polygon, TimedAction logger) {
        logger.addMessage("assemble list of interpolate layers to request...");

        Map<MapService<?>, List<TerrainLayer<?>>> layerMap = groupLayersByService(layerGroup);

        // The densifying step is the finer pixel size of the elevation raster, so no raster cell
        // is skipped. For example, pixels of 2 by 5 give a step of 2.
        double interpolationStep = Math.min(layerGroup.getElevationLayer().getPixelWidth(), layerGroup.getElevationLayer().getPixelHeight());
        // The closed polygon ring is turned into one line, so the last vertex joins back to the
        // first and the whole boundary is measured.
        this.interpolatedLine = PointCollPolyline.singlepart( //
                polygon.createClosedPolygon().getPointColl(), //
                polygon.getSpatialReference()) //
            .densifiedCopyWithoutZeroLengthSegments(interpolationStep, maxSegmentLength);

        logger.addMessage("requesting interpolate layers...");

        // Only the elevation layer is interpolated; the result for that layer, or null, is kept.
        Map<TerrainLayer<?>, IPointColl> interpolatedPoints = requestInterpolation(layerMap, interpolatedLine);
        this.interpolatedPoints = interpolatedPoints.get(layerGroup.getElevationLayer());

        return this;
    }

    boolean hasStatistics(TimedAction logger) {
        boolean hasStatistics = this.terrainStatistics != null;

        logger.addMessage(hasStatistics ?
                "layer group has sufficient statistics data" :
                "layer group has insufficient statistics data");

        return hasStatistics;
    }

    boolean hasInterpolation(TimedAction logger) {
        boolean hasInterpolation = this.interpolatedPoints != null
                && this.interpolatedPoints.getZStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES;

        logger.addMessage(hasInterpolation ?
                "layer group has sufficient interpolation data" :
                "layer group has insufficient interpolation data");

        return hasInterpolation;
    }

    /**
     * Groups the elevation layer of the group by its service descriptor.
     *
     * @param group
     *            the layer group to aggregate into service definitions
     * @return an aggregated structure of each service together with all its associated layers
     */
    static Map<MapService<?>, List<TerrainLayer<?>>> groupLayersByService(TerrainLayerGroup group) {
        Map<MapService<?>, List<TerrainLayer<?>>> serviceLayerMap = new HashMap<>();
        addLayer(serviceLayerMap, group.getElevationLayer());
        return serviceLayerMap;
    }

    /**
     * Adds the provided layer to the provided map.
     * 
     * The key will be the layer's MapService descriptor.
     * 
     * @param map
     *            the map to add the layer to
     * @param layer
     *            the layer to add
     */
    private static void addLayer(Map<MapService<?>, List<TerrainLayer<?>>> map, TerrainLayer<?> layer) {
        // Layers that share a map service are collected under one key, so each service gets a
        // single request.
        map.putIfAbsent(layer.getMapService(), new ArrayList<>());
        map.get(layer.getMapService()).add(layer);
    }

    /**
     * Collects layers for which a getMeasureTerrainStatistics call needs to be issued.
     * 
     * Includes only layers whose layer extent contains the provided source geometry. In case of empty
     * slope / aspect layers, no valid data would be returned by the service endpoint.
     *
     * @param layerGroup
     *            the layer group to collect the layers from
     * @param source
     *            the source geometry guiding the spatial query
     * @return the statistics layers aggregated by service endpoint
     */
    static Map<MapService<?>, List<TerrainLayer<?>>> collectStatisticsLayers(TerrainLayerGroup layerGroup, IPointCollPolygon source) {
        Map<MapService<?>, List<TerrainLayer<?>>> result = new HashMap<>();

        TerrainLayer<?> elevationLayer = layerGroup.getElevationLayer();
        if (!addIfContained(result, source, elevationLayer)) {
            reportOutOfExtent(elevationLayer);
            return Collections.emptyMap();
        }

        // Slope and aspect are requested only as a pair. If either lies outside the polygon, a
        // warning and user message are set, but the elevation statistics are still requested.
        if (layerGroup.getState().hasSlope() && layerGroup.getState().hasAspect()) {
            TerrainLayer<?> slopeLayer = layerGroup.getSlopeLayer();
            if (!addIfContained(result, source, slopeLayer)) {
                reportOutOfExtent(slopeLayer);
            }

            TerrainLayer<?> aspectLayer = layerGroup.getAspectLayer();
            if (!addIfContained(result, source, aspectLayer)) {
                reportOutOfExtent(aspectLayer);
            }
        }

        return result;
    }

    private static void reportOutOfExtent(TerrainLayer<?> layer) {
        ThrowableUtil.logWarn(Logs.CLIENT, "the geometry is not contained within the layer (" + layer.getLayer().getName()
                + ") extent", null);
        StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.TERRAIN_EXTENT_EXCEEDED);
    }

    /**
     * A null layer counts as not contained, so the caller reports it as out of extent.
     */
    private static boolean addIfContained(Map<MapService<?>, List<TerrainLayer<?>>> result, IPointColl source, TerrainLayer<?> layer) {
        if (layer != null && layer.coversCollection(source)) {
            addLayer(result, layer);
            return true;
        }
        return false;
    }

    /**
     * Issues a getMeasureTerrainXXX call for each provided (servicedescriptor/layer) combination and
     * returns an aggregated map of the results.
     * 
     * @param layerMap
     *            the layers to query, grouped by the service endpoint they belong to
     * @param source
     *            the source geometry guiding the call of the interpolate functionality
     * @return the issued requests, together with their according results
     */
    static Map<TerrainLayer<?>, IPointColl> requestInterpolation(Map<MapService<?>, List<TerrainLayer<?>>> layerMap,
            IPointColl source) {
        
        Map<TerrainLayer<?>, IPointColl> resultsByService = new HashMap<>();

        // Each service returns its own map; entries are merged by layer, so a layer in two
        // services keeps the later result.
        for (Map.Entry<MapService<?>, List<TerrainLayer<?>>> entry : layerMap.entrySet()) {
            resultsByService.putAll(requestInterpolationFor(entry.getKey(), entry.getValue(), source));
        }

        return resultsByService;
    }

    private static <T extends ServiceMarker> Map<TerrainLayer<T>, IPointColl> requestInterpolationFor(MapService<T> service,
            List<TerrainLayer<?>> layers, IPointColl source) {
        
        SpatialQueryService<T> requestService = resolveFeatureService(service);

        List<TerrainLayer<T>> requestLayers = copyLayers(layers);

        return requestService.getCapabilities().interpolate(requestLayers, source);
    }

    private static <T extends ServiceMarker> SpatialQueryService<T> resolveFeatureService(MapService<T> mapService) {
        MapServiceLayer maybeFeatureService = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);
        // Only spatial query services can interpolate or compute statistics. Any other service
        // type stops the whole measurement with a wrapped exception.
        if (maybeFeatureService instanceof SpatialQueryService) {
            return (SpatialQueryService<T>) maybeFeatureService;
        }

        throw ThrowableUtil.wrap(
                "trying to issue a getMeasureTerrainXXX request against a non feature enabled map service (" + maybeFeatureService
                        + ")",
                (Throwable) null);
    }

    /**
     * The unchecked cast relies on all layers under one map service key sharing that service's
     * marker type, as ensured by addLayer.
     */
    private static <T extends ServiceMarker> List<TerrainLayer<T>> copyLayers(List<TerrainLayer<?>> maybeFeatureLayers) {
        List<TerrainLayer<T>> featureLayers = new ArrayList<>();
        for (TerrainLayer<?> maybeFeatureLayer : maybeFeatureLayers) {
            featureLayers.add((TerrainLayer<T>) maybeFeatureLayer);
        }
        return featureLayers;
    }

    /**
     * Issues an CAPABILITY_MEASURE_TERRAINSTATISTICS call for each provided (servicedescriptor/layer)
     * combination and returns an aggregated map of the results.
     * 
     * @param layerMap
     *            the statistics layers to query, grouped by the service endpoint they belong to
     * @param source
     *            the source geometry guiding the spatial query
     * @return the issued requests, together with their according results
     */
    static Map<TerrainLayer<?>, Type_LayerStatistics> requestStatistics(Map<MapService<?>, List<TerrainLayer<?>>> layerMap,
            IPointCollPolygon source) {
        
        Map<TerrainLayer<?>, Type_LayerStatistics> statsByService = new HashMap<>();

        for (Map.Entry<MapService<?>, List<TerrainLayer<?>>> entry : layerMap.entrySet()) {
            statsByService.putAll(requestStatisticsFor(entry.getKey(), entry.getValue(), source));
        }

        return statsByService;
    }

    private static <T extends ServiceMarker> Map<TerrainLayer<ServiceVariants.FeatureService>, Type_LayerStatistics> requestStatisticsFor(
            MapService<T> service,
            List<TerrainLayer<?>> layers, IPointCollPolygon source) {
        
        SpatialQueryService<T> requestService = resolveFeatureService(service);

        List<TerrainLayer<T>> requestLayers = copyLayers(layers);

        return requestService.getCapabilities().computeStatistics(requestLayers, source);
    }

    /**
     * Returns the layerGroup bound to this class instance.
     *
     * @return the layerGroup
     */
    public TerrainLayerGroup getLayerGroup() {
        return layerGroup;
    }

    /**
     * Returns the layerStatistics stored in this class instance.
     *
     * @return the layerStatistics
     */
    private Map<TerrainLayer<?>, Type_LayerStatistics> getLayerStatistics() {
        return layerStatistics;
    }

    /**
     * Returns the interpolatedLine bound to this class instance.
     *
     * @return the interpolatedLine
     */
    public IPointCollPolyline getInterpolatedLine() {
        return interpolatedLine;
    }

    /**
     * Returns the interpolatedPoints bound to this class instance.
     *
     * @return the interpolatedPoints
     */
    public IPointColl getInterpolatedPoints() {
        return interpolatedPoints;
    }

    /**
     * Returns the elevation statistics bound to this class instance.
     *
     * @return the elevation statistics
     */
    public Type_TerrainStatistics getTerrainStatistics() {
        return terrainStatistics;
    }

    /**
     * This returns null if the aspect layer was skipped as out of extent or its service returned
     * no entry.
     */
    Type_LayerStatistics getAspectStatistics() {
        return getLayerStatistics().get(getLayerGroup().getAspectLayer());
    }

    Type_LayerStatistics getSlopeStatistics() {
        return getLayerStatistics().get(getLayerGroup().getSlopeLayer());
    }

    boolean hasAspectLayer() {
        return getLayerGroup().getState().hasAspect();
    }

    boolean hasSlopeLayer() {
        return getLayerGroup().getState().hasSlope();
    }
}
