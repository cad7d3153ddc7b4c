/*
 * Adapts a wrapped MapServiceRest to the FeatureQueryService operations, mostly by casting the
 * held service to AgsRestDataStore and handing the request's parts to shared singleton helpers
 * such as FeatureDataQuery, EnvelopeQuery and the identifier strategies. Min/max lookups run a
 * statistics operation filtered by a comparison condition. The static label placement path takes
 * rows, collects their feature descriptions, keys them by a centroid point, reprojects those
 * points in parallel for the selected projections and writes the projected points back onto the
 * features.
 */
package com.tormerel.functions.geoserver.agsrest.map.query;

import com.tormerel.comm.beans.esri.Enum_Statistic_Function;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.ELogLevel;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.RestFeatureDescription;
import com.tormerel.functions.geoserver.agsrest.map.identify.service.strategy.ExtendedPointIdentifier;
import com.tormerel.functions.geoserver.agsrest.map.identify.service.strategy.GeometryGroupIdentifier;
import com.tormerel.functions.geoserver.agsrest.map.identify.service.strategy.SimplePointIdentifier;
import com.tormerel.functions.geoserver.agsrest.map.identify.service.strategy.UniqueValueIdentifier;
import com.tormerel.functions.geoserver.agsrest.map.layer.task.distinct.AbstractDistinctValuesTask;
import com.tormerel.functions.geoserver.agsrest.map.layer.task.distinct.DistinctValuesTaskFactory;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.ObjectIdsQuery;
import com.tormerel.functions.geoserver.agsrest.map.statistics.DistinctStatisticsOperation;
import com.tormerel.functions.geoserver.agsrest.holder.RendererHolder;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.projection.Projection;
import com.tormerel.functions.impl.projection.ProjectionSelection;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.request.QueryRequest;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.lang3.Validate;

/**
 * Query adapter for a {@link MapServiceRest}.
 */
public class MapServiceAdapter extends RendererHolder<MapServiceRest> implements FeatureQueryService
{
  /**
   * Package-private; the wrapped service is kept by RendererHolder and read back through
   * getService().
   */
  MapServiceAdapter(MapServiceRest g) {
    super(g);
  }

  @Override
  public <Q extends Query2<?>> Map<Q, Integer> countByQuery(QueryRequest<Q> query)
  {
    Validate.notNull(query);
    // The cast requires the held service to also be an AgsRestDataStore; otherwise a
    // ClassCastException is thrown, as in the other delegating methods below.
    return FeatureCountQuery.INSTANCE.countAttachments((AgsRestDataStore) getService(), query.getQueryDescriptions(), query.getSelectionGeometry(), query.getSpatialRel());
  }

  @Override
  public <Q extends Query2<?>> Map<Q, RowIterator> fetchByQuery(QueryRequest<Q> query)
  {
    Validate.notNull(query);
    // Passes this adapter as well as the store, so the helper can call back into it.
    return FeatureDataQuery.INSTANCE.queryFeatures(this, (AgsRestDataStore) getService(), query.getQueryDescriptions(), query.getSelectionGeometry(), query.getBufferDistance(), query.getSpatialRel(), query.getMeasurementType(), query.getOutputFormat(), query.isAddEnvelopeToPointGeoms());
  }

  @Override
  public <Q extends Query2<?>> Map<Q, RowIterator> fetchPage(int fieldType, int i, String uniqueIdName, List<Q> query)
  {
    return RelatedRecordQuery.INSTANCE.queryPage(this, (AgsRestDataStore) getService(), fieldType, i, uniqueIdName, query);
  }

  @Override
  public LayerMap getRelatedByNames(List<String> layerDescriptors, QueryDescription query)
  {
    return UniqueValueIdentifier.INSTANCE.identify(this, layerDescriptors, query);
  }

  @Override
  public LayerMap selectByPoint(MapFrame region, IPointCollSinglepoint coordinate, List<QueryDescription> query)
  {
    // Differs from selectNearestByPoint only in the identifier strategy and in this last argument
    // (1 here, null there).
    return GeometryGroupIdentifier.INSTANCE.identify(getService(), ExtendedPointIdentifier.INSTANCE, region, coordinate, query, 1);
  }

  @Override
  public LayerMap selectNearestByPoint(MapFrame region, IPointCollSinglepoint coordinate, List<QueryDescription> query)
  {
    return GeometryGroupIdentifier.INSTANCE.identify(getService(), SimplePointIdentifier.INSTANCE, region, coordinate, query, null);
  }

  @Override
  public List<Long> getObjectIds(Query2<?> query, IPointColl geometry, Spatial_Rel_List predicate2)
  {
    try {
      // The ids are read only after execute() has run; any exception, checked or not, is rethrown
      // through ThrowableUtil.wrap.
      ObjectIdsQuery oq = new ObjectIdsQuery(getService(), query, geometry, predicate2);
      oq.execute();
      return oq.getObjectIds();
    } catch (Exception e1) {
      throw ThrowableUtil.wrap(e1);
    }
  }

  @Override
  public <Q extends Query2<?>> EnvelopeSyn getExtent(List<Q> q)
  {
    Validate.notNull(q);
    return EnvelopeQuery.INSTANCE.computeExtent(this, (AgsRestDataStore) getService(), q);
  }

  @Override
  public <Q extends Query2<?>> void processFeature(Q query, ResultTable result)
  {
    AttachmentCounter.INSTANCE.accept((AgsRestDataStore) getService(), query, result);
  }

  @Override
  public void releaseFeatures(List<Query2<?>> queries)
  {
    Validate.notNull(queries);
    FeatureReleaser.INSTANCE.forEachFeature((AgsRestDataStore) getService(), queries);
  }

  @Override
  public void storeRow(Query2<?> query, RowIterator row)
  {
    FeaturePointAssigner.INSTANCE.acceptRow(this, (AgsRestDataStore) getService(), query, row);
  }

  @Override
  public ValueList findRows(AbstractField column, ResultDescription ascending, Filter2 includeDuplicated)
  {
    // The factory returns an Optional; when no task is created, an empty ValueList is returned
    // instead. The final false here versus true in countRows selects the variant the factory
    // builds.
    return DistinctValuesTaskFactory.create(getService(), column, ascending, includeDuplicated, false).map(AbstractDistinctValuesTask::getHigh).orElseGet(ValueList::empty);
  }

  @Override
  public long countRows(AbstractField column, ResultDescription startIndex, Filter2 maxNrOfRows)
  {
    // Yields 0 when the factory returns no task.
    return DistinctValuesTaskFactory.create(getService(), column, startIndex, maxNrOfRows, true).map(AbstractDistinctValuesTask::onSuccess).orElseGet(() -> 0L);
  }

  @Override
  public <V extends Comparable<V>> V getMinimum(AbstractField field, V value)
  {
    // The condition keeps values strictly greater than the argument and MIN is taken over them, so
    // the result is the next value above it: for values 3, 5, 8 and value 5 it is 8.
    CompOneParam channel = new CompOneParam(field, ComparisonOperator.GREATER_THAN, false, value);
    DistinctStatisticsOperation operation = new DistinctStatisticsOperation((AgsRestDataStore) getService(), field, channel, new Enum_Statistic_Function[] {Enum_Statistic_Function.MIN});
    operation.execute();
    Map<Enum_Statistic_Function, Object> results = operation.getResults();
    // Unchecked cast; returns null when the results hold no MIN entry, and a mismatched type only
    // fails where the caller uses V.
    return (V) results.get(Enum_Statistic_Function.MIN);
  }

  @Override
  public <V extends Comparable<V>> V getMaximum(AbstractField field, V value)
  {
    // Mirror of getMinimum: values strictly below the argument, then MAX, so for values 3, 5, 8
    // and value 5 the result is 3.
    CompOneParam channel = new CompOneParam(field, ComparisonOperator.LESS_THAN, false, value);
    DistinctStatisticsOperation operation = new DistinctStatisticsOperation((AgsRestDataStore) getService(), field, channel, new Enum_Statistic_Function[] {Enum_Statistic_Function.MAX});
    operation.execute();
    Map<Enum_Statistic_Function, Object> results = operation.getResults();
    return (V) results.get(Enum_Statistic_Function.MAX);
  }

  /**
   * Attaches to each feature its label point re-projected into the spatial references selected for the query.
   *
   * @param query
   *          The query definition
   * @param rows
   *          The rows to project
   */
  public static void applyLabelPlacement(Query2<?> query, RowIterator rows)
  {
    // The Optional's content is later cast to ProjectionSelection, so a present value must be of
    // that type.
    Optional<?> projectionOp = query.findHighlight();

    // Without a projection selection or with no rows, the features are left untouched.
    if (projectionOp.isPresent() && rows.size() > 0)
    {
      List<RestFeatureDescription> featuresWithGeometry = extractLabelFeatures(rows);

      if (featuresWithGeometry.isEmpty())
      {
        return;
      }

      // Organize the list in one single map
      Map<IPointCollSinglepoint, RestFeatureDescription> pointFeatureMap = new HashMap<>();

      for (RestFeatureDescription feature : featuresWithGeometry)
      {
        // The key is a single point from the feature's centroid in its geometry's spatial
        // reference; if two features produce equal keys, the later one replaces the earlier in the
        // map.
        PointCollPoint point = PointCollPoint.singlepart(feature.getCentroid(), feature.getGeometry().getSpatialReference());
        pointFeatureMap.put(point, feature);
      }

      GeometryOperations<?> geometryOperations = MapServiceGroup.fromCurrentSession().getLayerQueries();

      // Returns one map per projection, mapping each original key point to its reprojected point.
      List<Map<IPointCollSinglepoint, IPointCollSinglepoint>> result = projectLabelPoints((ProjectionSelection) projectionOp.get(), geometryOperations, pointFeatureMap);

      for (Map<IPointCollSinglepoint, IPointCollSinglepoint> featureResult : result)
      {
        for (Entry<IPointCollSinglepoint, IPointCollSinglepoint> coord : featureResult.entrySet())
        {
          // Relies on reprojectAll keying its result by the same points it was given, so the
          // lookup finds the feature.
          RestFeatureDescription feature = pointFeatureMap.get(coord.getKey());
          // A feature gets one coordinate per projection, added in the order of the projection
          // list.
          feature.putCoordinate(coord.getValue());
        }
      }
    }
  }

  /**
   * Calculates all the re-projected/transformed points from the given feature map.
   *
   * @param projections
   *          The projection definitions
   * @param geometryOperations
   *          The geometry operations
   * @param pointFeatureMap
   *          The point map
   * @return One map from original to projected point per projection
   */
  private static List<Map<IPointCollSinglepoint, IPointCollSinglepoint>> projectLabelPoints(ProjectionSelection projections,
      final GeometryOperations<?> geometryOperations, Map<IPointCollSinglepoint, RestFeatureDescription> pointFeatureMap)
  {
    // A new pool is created on each call; there is one task per projection, so up to 24
    // reprojections run at once and further ones wait.
    ExecutorService executor = Executors.newFixedThreadPool(24);
    List<Callable<Map<IPointCollSinglepoint, IPointCollSinglepoint>>> partitionTasks = new ArrayList<>();

    // Stays empty if invokeAll is interrupted, so the collecting loop below then returns an empty
    // result.
    List<Future<Map<IPointCollSinglepoint, IPointCollSinglepoint>>> futuresResult = Collections.emptyList();

    for (final Projection projection : projections.getProjections())
    {
      // All tasks share the same key set of the point map, which is only read while they run.
      partitionTasks.add(() -> geometryOperations.reprojectAll(pointFeatureMap.keySet(), projection.getSpatialReference()));
    }

    try
    {
      // invokeAll blocks until all tasks finish and returns futures in the order the tasks were
      // added, which keeps results aligned with the projection order.
      futuresResult = executor.invokeAll(partitionTasks);
    }
    catch (InterruptedException e)
    {
      // Cancels any tasks still running and restores the interrupt flag for the caller.
      executor.shutdownNow();
      Thread.currentThread().interrupt();
    }
    // all tasks are done at this point, release the pool threads
    executor.shutdown();

    List<Map<IPointCollSinglepoint, IPointCollSinglepoint>> result = new ArrayList<>();

    try
    {
      // The futures are already complete, so get() does not wait; the first failed task ends the
      // loop, leaving only the maps of the projections before it in the result.
      for (Future<Map<IPointCollSinglepoint, IPointCollSinglepoint>> future : futuresResult)
      {
        result.add(future.get());
      }
    }
    catch (ExecutionException | InterruptedException e)
    {
      // The interrupt flag is restored only when the wait itself was interrupted.
      if (e instanceof InterruptedException)
      {
        Thread.currentThread().interrupt();
      }
      // log error as a warning and continue
      ThrowableUtil.logAt(Logs.CLIENT, "Could not receive projected label points ", e, ELogLevel.WARN);

      // The message is traced separately from the warning, only at trace level.
      if (Logs.CLIENT.isTraceEnabled())
      {
        Logs.CLIENT.trace(e.getMessage());
      }
    }

    return result;
  }

  @Override
  public List<RestFeatureDescription> getRelatedTables(RowIterator features)
  {
    // Uses the same extraction as label placement: the non-null feature descriptions of the
    // FeatureQuery rows.
    return extractLabelFeatures(features);
  }

  /**
   * Collects the feature descriptions attached to the rows of the given iterator.
   *
   * @param rows
   *          The rows to iterate
   * @return The resulting list
   */
  static List<RestFeatureDescription> extractLabelFeatures(RowIterator rows)
  {
    List<RestFeatureDescription> featuresWithGeometry = new ArrayList<>();

    // A null iterator yields an empty list rather than an exception.
    if (rows == null)
    {
      return featuresWithGeometry;
    }

    // reset() rewinds the iterator, and the do-while reads the row at that position before
    // advancing, so the first row is included; the loop stops when next() returns false.
    rows.reset();
    do
    {
      ValueSource row = rows.current();
      // Rows that are not FeatureQuery instances, or that carry no feature description, are
      // skipped.
      if (row instanceof FeatureQuery)
      {
        FeatureQuery result = (FeatureQuery) row;
        if (result.getMap() != null)
        {
          featuresWithGeometry.add(result.getMap());
        }
      }
    }
    while (rows.next());

    return featuresWithGeometry;
  }
}
