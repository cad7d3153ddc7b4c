/*
 * Finds the features of one layer nearest to a single point by querying ever larger circles around
 * it. Each round first counts the matches inside the circle. Once enough are found, or the last
 * round has any, it fetches the rows, collects their primary identifiers, asks the service for
 * distances to those features and applies joins. The outcome is packed into a NeighbourResult, or
 * null when nothing is found.
 */
package com.tormerel.functions.impl.neighbour;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.measure.distance.Distance;
import com.tormerel.functions.data.join.JoinApplier;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.querying.spatial.GenericQuery;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointCollCircle;
import com.tormerel.unit.ILength;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class NeighbourSearch
{
  
  /**
   * The first circle's radius is the maximum search distance divided by this value.
   */
  private static final double radiusDivisor = 8.0;
  
  /**
   * Counts the rounds after the first one, so up to seven circles are queried.
   */
  private static final int maxExpansions = 6;
  
  
  public static NeighbourResult findNeighbour(final IPointColl pointColl,
                                              final LayerResultQuery query,
                                              final AuthorizableUserLayer sourceLayer,
                                              final Distance maxSearchDistance,
                                              final int maxExecutableResults)
  {
    if (pointColl.getPointCount() != 1) {
      throw ThrowableUtil.wrap("invalid collection for neighbour search - one point expected, found points: " + pointColl.getPointCount(), null);
    }
    
    final MapService<?> service = query.getMapService();
    final MapServiceLayer serviceLayer = GeoServerFacade.INSTANCE.loadRaw(service);
    
    if (!(serviceLayer instanceof SpatialQueryService)) {
      throw ThrowableUtil.wrap("service can not handle features: " + serviceLayer, null);
    }
    
    final SpatialQueryService queryService = (SpatialQueryService) serviceLayer;
    final SpatialLayer spatialLayer = sourceLayer.getResource().asServiceLayer();
    final ICoordinate baseCoordinate = pointColl.getPointCollIterator().next();
    
    int currentExpansion = 0;
    // Example: with a maximum of 800 the first radius is 100, and growing it by the square root of
    // two six times gives 100 × 8 = 800, so the last circle's radius equals the maximum search
    // distance.
    ILength searchRadius = maxSearchDistance.getValue().divide(radiusDivisor);
    final double factor = Math.sqrt(2.0);
    
    // widen the search circle until enough features are found or the expansion limit is reached
    while (currentExpansion <= maxExpansions) {
      final IPointColl selectionGeometry = new PointCollCircle(baseCoordinate, searchRadius.getOriginalValue(), pointColl.getSpatialReference());
      final com.tormerel.functions.impl.querying.spatial.Query2<?> countQuery = GenericQuery.of(query);
      
      countQuery.setSelectionGeometry(selectionGeometry);
      
      final Map<LayerResultQuery, Integer> countResult = queryService.getGeometries(countQuery);
      final int resultCount = countResult.get(query);
      final int executableCount;
      
      // Growing stops once the count reaches the limit, or on the last round if at least one match
      // exists. A last round with zero matches leaves the loop and returns null. Example: with a
      // limit of 5 and 3 matches on the last round, 3 rows are fetched.
      if ((resultCount >= maxExecutableResults) || ((currentExpansion == maxExpansions) && (resultCount > 0))) {
        executableCount = Math.min(maxExecutableResults, resultCount);
      } else {
        searchRadius = searchRadius.multiply(factor);
        currentExpansion += 1;
        continue;
      }
      
      // This sets the limit on the caller's query object, so the row query built from it next asks
      // for at most executableCount rows.
      query.getLimits().setMaxCount(executableCount);
      final com.tormerel.functions.impl.querying.spatial.Query2<?> rowQuery = GenericQuery.of(query);
      
      rowQuery.setSelectionGeometry(selectionGeometry);
      
      final Map<LayerResultQuery, RowIterator> iteratorResult = queryService.queryRows(rowQuery);
      final RowIterator iterator = iteratorResult.get(query);
      
      if ((iterator == null) || iterator.hasNoRows()) {
        return null;
      }
      
      final List<String> identifierList = new ArrayList<>();
      final DataColumn primaryColumn = iterator.getDataSet().getPrimaryColumn();
      // The iterator is rewound so the do-while reads the first row before moving on; reading
      // current first is valid because the check above ensured at least one row.
      iterator.reset();
      
      do {
        identifierList.add(iterator.current().getValue(primaryColumn).toString());
      } while (iterator.moveNext());
      
      final ConfiguredQuery measureQuery = new ConfiguredQuery(spatialLayer, service, identifierList);
      measureQuery.getLimits().setMaxCount(executableCount);
      
      // Distances are measured from the original point rather than the circle, and only for the
      // collected identifiers.
      final Map<String, ILength> measurementResults = queryService.queryMeasurements(measureQuery, pointColl, null);
      final RowIterator withJoins = JoinApplier.applyJoinsWithResults(iterator, query);
      
      LogContext.setValue(LogContextKey.RESOURCE, query.asQueryable().toString());
      
      final NeighbourResult returnValue = new NeighbourResult(query, service, executableCount);
      returnValue.setPrimaryColumn(primaryColumn);
      returnValue.setDistanceMap(measurementResults);
      returnValue.setFeatureIterator(withJoins);
      
      return returnValue;
    }
    
    return null;
  }
  
}
