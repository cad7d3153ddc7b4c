package com.tormerel.functions.geoserver.agsrest.map.query;

import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.map.RestFeatureDescription;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.Query;
import com.tormerel.functions.impl.querying.batch.QueryBatch;
import com.tormerel.functions.impl.querying.request.QueryRequest;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.List;
import java.util.Map;

/**
 * Facade for querier functions used to access the geoserver functions in order to fetch features.
 */
public interface FeatureQueryService {

  /**
   * Counts the number of features matching a condition.
   *
   * @param <Q>
   *          the concrete feature type class
   * @param query
   *          the query specifying the criterias and places to search
   * @return the feature count mapped by query
   */
  <Q extends Query2<?>> Map<Q, Integer> countByQuery( QueryRequest<Q> query );

  /**
   * Fetch all features matching a condition.
   *
   * @param query
   *          the query specifying the criterias and places to search
   * @return an iterator for the data fetched
   */
  <Q extends Query2<?>> Map<Q, RowIterator> fetchByQuery(
                                                                                                           QueryRequest<Q> query );

  /**
   * Fetches a page of features matching a condition, starting at a dedicated {@code startRow}.
   *
   * @param startRow
   *          the row the fetched list will start with.
   * @param pageSize
   *          the page size
   * @param orderClause
   *          an optional clause sorting the features according. may be {@code null}
   * @return an iterator for the data fetched
   */
  <Q extends Query2<?>> Map<Q, RowIterator> fetchPage( int startRow, int pageSize, String orderClause,
      final List<Q> queries );

  /**
   * Selects all related features for a list of given relationship classes.
   *
   * @param relationshipClasses
   *          the names of the relationships to use
   * @param query
   *          the query defining the selection
   * @return the query results mapped by source query
   */
  LayerMap getRelatedByNames( List<String> relationshipClasses, QueryDescription query );

  /**
   * Selects all features showing up on a map with an extent containing the geometry.
   *
   * @param mapFrame
   *          definition of the map which is evaluated
   * @param geometry
   *          the geometry to be selected
   * @param query
   *          the type of query applied
   * @return the result of the query
   */
  LayerMap selectByPoint( MapFrame mapFrame, IPointCollSinglepoint geometry, List<QueryDescription> query );

  /**
   * Selects features showing up on a map with an extent containing the geometry.
   *
   * @param mapFrame
   *          definition of the map which is evaluated
   * @param geometry
   *          the geometry to be selected
   * @param query
   *          query the type of query applied
   * @return the result of the query
   */
  LayerMap selectNearestByPoint( MapFrame mapFrame,
                                                  IPointCollSinglepoint geometry, List<QueryDescription> query );

  /**
   * Returns all feature ids which are selected by geometry definition and query.
   *
   * @param searchGeometry
   *          the geometry to use
   * @param relation
   *          the mode used for spatial selection
   * @param query
   *          the query describing the selection
   * @return the resulting feature ids
   */
  List<Long> getObjectIds( Query2<?> query, IPointColl searchGeometry, Spatial_Rel_List relation );

  /**
   * Computes an extent containing the geometries of all found features.
   *
   * @param queryInfos
   *          the queries describing the search criteria
   * @return the spatial extent
   */
  <Q extends Query2<?>> EnvelopeSyn getExtent( List<Q> queryInfos );

  /**
   * Execute query on storage location and stores the features in the given {@link ResultTable}.
   */
  <Q extends Query2<?>> void processFeature( Q querySource, ResultTable target );

  /**
   * Processes data stored in the iterator.
   *
   * @param rows
   *          the data to process
   * @param information
   *          object providing all query parameters.
   */
  void storeRow( Query2<?> information, RowIterator rows );

  /**
   * Retrieves an range of data.
   *
   * @param column
   *          column the values should be retrieved from
   * @param order
   *          the description of the values to retrieve
   * @param filter
   *          filter expressing a condition the values have to match
   * @return the fetched values
   */
  ValueList findRows( AbstractField column, ResultDescription order, Filter2 filter );

  /**
   * Returns the row count matching a filter.
   *
   * @param column
   *          column the count is related to
   * @param order
   *          the description of the values to count
   * @param filter
   *          filter expressing a condition the values have to match
   * @return the row count matching the filter
   */
  long countRows( final AbstractField column, final ResultDescription order, final Filter2 filter );

  /**
   * Retrieves a minimum value out of a range of data.
   *
   * @param column
   *          column the value should be retrieved from
   * @param referenceValue
   *          the value described as 'minimum value'
   * @return the fetched values
   */
  <V extends Comparable<V>> V getMinimum( AbstractField column, V referenceValue );

  /**
   * Retrieves a maximum value out of a range of data.
   *
   * @param column
   *          column the value should be retrieved from
   * @param referenceValue
   *          the value described as 'maximum value'
   * @return the maximumvalue
   */
  <V extends Comparable<V>> V getMaximum( AbstractField column, V referenceValue );

  /**
   * Returns all geometry tables related to the table storing the given rows.
   *
   * @return a new list of relations
   */
  List<RestFeatureDescription> getRelatedTables( RowIterator rows );

  /**
   * Releases whatever is held for the given queries once their features are no longer needed.
   */
  void releaseFeatures( List<Query2<?>> queries );


  /*
   * The operations under the names the map and feature services call them by; each runs the
   * operation of this facade that does it.
   */

  /**
   * Counts the features of each query of the batch, as {@link #countByQuery(QueryRequest)}.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  default <Q extends Query<?>> Map<Q, Integer> countFeatures( QueryBatch<Q> queries ) {
    return countByQuery( (QueryRequest) queries );
  }

  /**
   * Fetches the features of each query of the batch, as {@link #fetchByQuery(QueryRequest)}.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  default <Q extends Query<?>> Map<Q, RowIterator> getQueryResults( QueryBatch<Q> queries ) {
    return fetchByQuery( (QueryRequest) queries );
  }

  /**
   * Fetches the features of each query of the batch, as {@link #fetchByQuery(QueryRequest)}.
   */
  default <Q extends Query<?>> Map<Q, RowIterator> executeQueries( QueryBatch<Q> queries ) {
    return getQueryResults( queries );
  }

  /**
   * The ids of the features the query selects with the geometry, as
   * {@link #getObjectIds(Query2, IPointColl, Spatial_Rel_List)}.
   */
  default List<Long> getRelatedIds( Query<?> query, IPointColl searchGeometry, Spatial_Rel_List relation ) {
    return getObjectIds( (Query2<?>) query, searchGeometry, relation );
  }

  /**
   * The ids of the features the query selects with the geometry, as
   * {@link #getObjectIds(Query2, IPointColl, Spatial_Rel_List)}.
   */
  default List<Long> queryObjectIds( Query<?> query, IPointColl searchGeometry, Spatial_Rel_List relation ) {
    return getRelatedIds( query, searchGeometry, relation );
  }

  /**
   * A page of the features of each query, as {@link #fetchPage(int, int, String, List)}.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  default <Q extends Query<?>> Map<Q, RowIterator> getLayerMeasures( int startRow, int pageSize, String orderClause,
      List<Q> queries ) {
    return fetchPage( startRow, pageSize, orderClause, (List) queries );
  }

  /**
   * A page of the features of each query, as {@link #fetchPage(int, int, String, List)}.
   */
  default <Q extends Query<?>> Map<Q, RowIterator> executePagedQueries( int startRow, int pageSize,
      String orderClause, List<Q> queries ) {
    return getLayerMeasures( startRow, pageSize, orderClause, queries );
  }

  /**
   * The related features of the named relationships, as {@link #getRelatedByNames(List, QueryDescription)}.
   */
  default LayerMap queryByNames( List<String> relationshipClasses, QueryDescription query ) {
    return getRelatedByNames( relationshipClasses, query );
  }

  /**
   * The related features of the named relationships, as {@link #getRelatedByNames(List, QueryDescription)}.
   */
  default LayerMap queryMapTips( List<String> relationshipClasses, QueryDescription query ) {
    return getRelatedByNames( relationshipClasses, query );
  }

  /**
   * The features at the point, as {@link #selectByPoint(MapFrame, IPointCollSinglepoint, List)}.
   */
  default LayerMap queryPoint( MapFrame mapFrame, IPointCollSinglepoint geometry, List<QueryDescription> query ) {
    return selectByPoint( mapFrame, geometry, query );
  }

  /**
   * The features at the point, as {@link #selectByPoint(MapFrame, IPointCollSinglepoint, List)}.
   */
  default LayerMap identifyExtended( MapFrame mapFrame, IPointCollSinglepoint geometry, List<QueryDescription> query ) {
    return selectByPoint( mapFrame, geometry, query );
  }

  /**
   * The features near the point, as {@link #selectNearestByPoint(MapFrame, IPointCollSinglepoint, List)}.
   */
  default LayerMap identifyPoint( MapFrame mapFrame, IPointCollSinglepoint geometry, List<QueryDescription> query ) {
    return selectNearestByPoint( mapFrame, geometry, query );
  }

  /**
   * The features near the point, as {@link #selectNearestByPoint(MapFrame, IPointCollSinglepoint, List)}.
   */
  default LayerMap identify( MapFrame mapFrame, IPointCollSinglepoint geometry, List<QueryDescription> query ) {
    return selectNearestByPoint( mapFrame, geometry, query );
  }

  /**
   * The extent of the features the queries find, as {@link #getExtent(List)}.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  default <Q extends Query<?>> EnvelopeSyn computeEnvelope( List<Q> queries ) {
    return getExtent( (List) queries );
  }

  /**
   * The smallest value of the column above the given one, as {@link #getMinimum(AbstractField, Comparable)}.
   */
  default <V extends Comparable<V>> V resolveMin( AbstractField column, V referenceValue ) {
    return getMinimum( column, referenceValue );
  }

  /**
   * The largest value of the column below the given one, as {@link #getMaximum(AbstractField, Comparable)}.
   */
  default <V extends Comparable<V>> V resolveMax( AbstractField column, V referenceValue ) {
    return getMaximum( column, referenceValue );
  }

  /**
   * Hands the queries to {@link #releaseFeatures(List)}.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  default void addLayers( List<? extends Query<?>> queries ) {
    releaseFeatures( (List) queries );
  }

  /**
   * Hands the queries to {@link #releaseFeatures(List)}, as {@link #addLayers(List)}.
   */
  default void prepareQueries( List<Query<?>> queries ) {
    addLayers( queries );
  }

  /**
   * Stores the features of the query in the table, as {@link #processFeature(Query2, ResultTable)}.
   */
  default <Q extends Query2<?>> void attachResults( Q querySource, ResultTable target ) {
    processFeature( querySource, target );
  }

  /**
   * The distinct values of the column, as {@link #findRows(AbstractField, ResultDescription, Filter2)}.
   */
  default ValueList queryStatistics( AbstractField column, ResultDescription order, Filter2 filter ) {
    return findRows( column, order, filter );
  }

  /**
   * The records related to each query through the relationship of the origin layer, as
   * {@link #fetchPage(int, int, String, List)}.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  default <Q> Map<Q, RowIterator> queryRelatedRecords( int originLayerId, int relationshipId, String definition,
      List<Q> queries ) {
    return fetchPage( originLayerId, relationshipId, definition, (List) queries );
  }

  /**
   * The smallest value of the column above the given one, as {@link #getMinimum(AbstractField, Comparable)}.
   */
  default <V extends Comparable<V>> V getMinValue( AbstractField column, V referenceValue ) {
    return getMinimum( column, referenceValue );
  }

  /**
   * The largest value of the column below the given one, as {@link #getMaximum(AbstractField, Comparable)}.
   */
  default <V extends Comparable<V>> V getMaxValue( AbstractField column, V referenceValue ) {
    return getMaximum( column, referenceValue );
  }
}
