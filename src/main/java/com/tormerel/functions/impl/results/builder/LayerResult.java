/*
 * Gathers terrain values for one point from a group of terrain layers: elevation, slope, aspect
 * and an optional surface elevation. assemble groups the layers by map service, sends one
 * capability query per service, and reads each layer's Z value from the returned point collections
 * into Optional fields. Callers then use hasData, which treats the group as usable only when
 * elevation was found. The optional TimedAction receives progress messages and layer names when it
 * is enabled.
 */
package com.tormerel.functions.impl.results.builder;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.terrain.measure.TerrainLayer;
import com.tormerel.functions.impl.terrain.measure.TerrainLayerGroup;
import com.tormerel.functions.impl.results.QueryResult;
import com.tormerel.geom.EAxis;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class LayerResult implements QueryResult
{
  
  private final TerrainLayerGroup query;
  
  private final TimedAction logger;
  
  /**
   * All four values start empty and stay empty until assemble finds a single point with complete Z
   * values for the matching layer.
   */
  private Optional<Double> elevation = Optional.empty();
  
  private Optional<Double> slope = Optional.empty();
  
  private Optional<Double> aspect = Optional.empty();
  
  private Optional<Double> dsmElevation = Optional.empty();
  
  
  public LayerResult(final TerrainLayerGroup query,
                     final TimedAction logger)
  {
    this.query = query;
    this.logger = logger;
  }
  
  
  /**
   * Returns this instance so it can be chained in a stream; calling it again overwrites the four
   * values with fresh results.
   */
  public LayerResult assemble(final IPointCollSinglepoint point)
  {
    this.logMessage("assemble list of layers to request...");
    final Map<MapService<?>, List<TerrainLayer<?>>> layerMap = buildLayerMap(query, point);
    
    this.logMessage("requesting layers...");
    layerMap.forEach((param, list) -> list.forEach(layer -> this.logMessage(String.valueOf(layer.getLayer().getName()))));
    
    final Map<TerrainLayer<?>, IPointColl> results = queryLayers(layerMap, point);
    
    if (results != null) {
      elevation = lookupZ(results, this.query.getElevationLayer());
      slope = lookupZ(results, this.query.getSlopeLayer());
      aspect = lookupZ(results, this.query.getAspectLayer());
      // An absent surface layer becomes null here; looking up null in the result map finds
      // nothing, so dsmElevation stays empty.
      dsmElevation = lookupZ(results, this.query.getDsmElevationLayer().orElseGet(() -> null));
    }
    return this;
  }
  
  
  /**
   * Only elevation decides; slope, aspect and surface elevation may be empty even when this
   * returns true.
   */
  public boolean hasData()
  {
    final boolean hasData = elevation.isPresent();
    this.logMessage(hasData ? "layer group has sufficient data" : "layer group has insufficient data");
    
    return hasData;
  }
  
  
  /**
   * Merges the per-service answers into one map keyed by layer; an empty layer map gives an empty
   * result.
   */
  private static Map<TerrainLayer<?>, IPointColl> queryLayers(final Map<MapService<?>, List<TerrainLayer<?>>> map,
                                                              final IPointColl pointColl)
  {
    final Map<TerrainLayer<?>, IPointColl> returnValue = new HashMap<>();
    
    for (Map.Entry<MapService<?>, List<TerrainLayer<?>>> entry : map.entrySet()) {
      returnValue.putAll(queryLayerGroup(entry.getKey(), entry.getValue(), pointColl));
    }
    
    return returnValue;
  }
  
  
  private static <T extends ServiceMarker> Map<TerrainLayer<T>, IPointColl> queryLayerGroup(final MapService<T> service,
                                                                                           final List<TerrainLayer<?>> layerList,
                                                                                           final IPointColl point)
  {
    final SpatialQueryService<T> queryService = getMeasureService(service);
    final List<TerrainLayer<T>> queryableList = toTypedList(layerList);
    
    // All layers of one service go to that service in a single capabilities query.
    return queryService.getCapabilities().query(queryableList, point);
  }
  
  
  /**
   * Copies the list with each element cast to the service's type parameter; the cast is unchecked
   * and relies on buildLayerMap grouping each layer under the map service it reports.
   */
  private static <T extends ServiceMarker> List<TerrainLayer<T>> toTypedList(final List<TerrainLayer<?>> queryList)
  {
    final List<TerrainLayer<T>> returnValue = new ArrayList<>();
    
    for (TerrainLayer<?> layer : queryList) {
      @SuppressWarnings("unchecked")
      final TerrainLayer<T> queryable = (TerrainLayer<T>) layer;
      returnValue.add(queryable);
    }
    
    return returnValue;
  }
  
  
  /**
   * Loads the raw service layer and returns it typed as a spatial query service; any other kind of
   * service layer ends in a wrapped exception.
   */
  private static <T extends ServiceMarker> SpatialQueryService<T> getMeasureService(final MapService<T> mapService)
  {
    final MapServiceLayer serviceLayer = GeoServerFacade.INSTANCE.loadRaw(mapService);
    
    if (serviceLayer instanceof SpatialQueryService) {
      @SuppressWarnings("unchecked")
      final
      SpatialQueryService<T> queryService = (SpatialQueryService<T>) serviceLayer;
      return queryService;
    } else {
      throw ThrowableUtil
        .wrap("trying to issue a getMeasureTerrainXXX request against a non feature enabled map service (" + serviceLayer + ")", null);
    }
  }
  
  
  /**
   * Example: a layer answered with a single point whose Z status is complete yields that Z, while
   * a missing entry, a multi-point collection or a partial Z yields empty.
   */
  private static Optional<Double> lookupZ(final Map<TerrainLayer<?>, IPointColl> results,
                                          final TerrainLayer<?> query)
  {
    final IPointColl resultCollection = results.get(query);
    
    if ((resultCollection != null) && (resultCollection instanceof IPointCollSinglepoint)) {
      final IPointCollSinglepoint pointSet = (IPointCollSinglepoint) resultCollection;
      
      if (pointSet.getCoordinate().getZStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES) {
        return Optional.of(pointSet.getCoordinate().getValue(EAxis.Z));
      }
    }
    
    return Optional.empty();
  }
  
  
  /**
   * Elevation is always requested, while surface elevation, slope and aspect are requested only
   * when their layer covers the point. Layers that share a map service end up in the same list,
   * which lets queryLayers send one request per service.
   */
  private static Map<MapService<?>, List<TerrainLayer<?>>> buildLayerMap(final TerrainLayerGroup group,
                                                                         final IPointCollSinglepoint point)
  {
    final Map<MapService<?>, List<TerrainLayer<?>>> returnValue = new HashMap<>();
    
    addToMap(returnValue, group.getElevationLayer());
    collectOptional(returnValue, point, group.getDsmElevationLayer());
    collectIfMatch(returnValue, point, group.getSlopeLayer());
    collectIfMatch(returnValue, point, group.getAspectLayer());
    
    return returnValue;
  }
  
  
  private static void collectOptional(final Map<MapService<?>, List<TerrainLayer<?>>> map,
                                      final IPointColl point,
                                      final Optional<TerrainLayer<?>> terrainLayer)
  {
    terrainLayer.ifPresent(layer -> {
      if (layer.coversCollection(point)) {
        addToMap(map, layer);
      }
    });
  }
  
  
  /**
   * Returns whether the layer was added; a null layer counts as not covering the point.
   */
  private static boolean collectIfMatch(final Map<MapService<?>, List<TerrainLayer<?>>> map,
                                        final IPointColl point,
                                        final TerrainLayer<?> terrainLayer)
  {
    if ((terrainLayer != null) && terrainLayer.coversCollection(point)) {
      addToMap(map, terrainLayer);
      return true;
    } else {
      return false;
    }
  }
  
  
  /**
   * Creates the list for a service on first use and then appends; a layer added twice appears
   * twice.
   */
  private static void addToMap(final Map<MapService<?>, List<TerrainLayer<?>>> mapServiceList,
                               final TerrainLayer<?> terrainLayer)
  {
    mapServiceList.putIfAbsent(terrainLayer.getMapService(), new ArrayList<>());
    mapServiceList.get(terrainLayer.getMapService()).add(terrainLayer);
  }
  
  
  public Optional<Double> getDsmElevation()
  {
    return dsmElevation;
  }
  
  
  public Optional<Double> getElevation()
  {
    return elevation;
  }
  
  
  public Optional<Double> getAspect()
  {
    return aspect;
  }
  
  
  public Optional<Double> getSlope()
  {
    return slope;
  }
  
  
  public TerrainLayerGroup getQuery()
  {
    return query;
  }
  
  
  /**
   * Messages are dropped when there is no logger or it is disabled, so a null logger is allowed.
   */
  private void logMessage(final String message)
  {
    if ((this.logger != null) && this.logger.isEnabled()) {
      this.logger.addMessage(message);
    }
  }
  

  /**
   * Same as {@link #getQuery()}.
   */
  public TerrainLayerGroup getLayerGroup()
  {
    return getQuery();
  }

  /**
   * The first value of the result, the elevation; same as {@link #getElevation()}.
   */
  public Optional<Double> getValueOne()
  {
    return getElevation();
  }
}
