/*
 * Finds the one feature of a query nearest to a search geometry in three stages. It widens search
 * circles until the data store counts features intersecting one, then fetches those features, then
 * measures each one's distance and returns the row whose primary key is closest. The enum holds no
 * state. It does change the caller's query, setting its max rows to the count before the fetch.
 */
package com.tormerel.functions.geoserver.agsrest.map.nearest;

import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.G;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.spatial.GenericQuery;
import com.tormerel.functions.impl.querying.spatial.SpatialQuery;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointCollCircle;
import com.tormerel.unit.ILength;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Default implementation of the distance query execution.
 * Distance based implementation of {@link NearestFeatureFinder}.
 */
public enum DefaultNearestFinder implements NearestFeatureFinder {

  INSTANCE;

  @Override
  public <Q extends Query2<?>> Optional<FeatureGeometryProvider> findNearest(
      final AgsRestDataStore<?> dataStore,
      final Q query,
      final ExpandingCircleSearch search ) {

    // Stays empty unless a fetched row's key matches the nearest key.
    Optional<FeatureGeometryProvider> result =  Optional.empty();
    int featureCount = 0;
    PointCollCircle searchCircle = null;

    // Stops at the first circle with a non-zero count, or when the search has no circles left;
    // searchCircle keeps that last circle for the fetch. Example: with a 100 m limit the circles
    // are 25, 50 and 100 m; if 25 m counts 0 and 50 m counts 3, the loop ends with 3 and the 50 m
    // circle.
    while( featureCount == 0 &&
           ( searchCircle = search.nextCircle() ) != null ) {

      final SpatialQuery<Q> countQuery =
          GenericQuery.of( query );
      countQuery.setSelectionGeometry( searchCircle );
      countQuery.setSpatialRel( Spatial_Rel_List.INTERSECTS );

      final Map<Q, Integer> countByQuery = dataStore
          .countByQuery( countQuery );

      // If the map has no entry for this query, get returns null and unboxing it throws
      // NullPointerException.
      featureCount = countByQuery.get( query );
    }

    // Reached when every circle counted zero features.
    if( featureCount == 0 ) {
      return result;
    }

    query.getQuery().setMaxRows( featureCount );

    // Uses the same circle and relation as the successful count, so it selects the features that
    // were counted.
    final SpatialQuery<Q> fetchQuery = GenericQuery
        .of( query );
    fetchQuery.setSelectionGeometry( searchCircle );
    fetchQuery.setSpatialRel( Spatial_Rel_List.INTERSECTS );

    final Map<Q, RowIterator> rows = dataStore.fetchByQuery( fetchQuery );
    final RowIterator rowIterator = rows.get( query );
    // A null or empty result sets a user message and returns an empty result.
    if (rowIterator == null || rowIterator.isEmpty2() ) {
      G.getInstanceFromSession()
          .setUserMessage( CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND );
      return result;
    }

    final List<String> keys = new ArrayList<>();
    final DataColumn primaryColumn = rowIterator.getDataSet()
        .getPrimaryColumn();
    // reset positions the iterator on the first row; the do-while reads it before calling next.
    rowIterator.reset();
    do {
      keys.add( rowIterator.current().evaluate( primaryColumn ).toString() );
    } while( rowIterator.next() );

    // Restricts the layer to the collected keys and keeps the original query's geometry mode.
    final ConfiguredQuery configuredQuery = new ConfiguredQuery(
        (SpatialLayer) query.getContainer(), query.getGroupKey(), keys ) {

      @Override
      public GeometryMode getGeometryMode() {
        return query.getGeometryMode();
      }
    };

    configuredQuery.getQuery().setMaxRows( featureCount );

    // Distances are measured to the search's own geometry, not to the circle.
    final String identifier = findNearestKey( dataStore,
        configuredQuery, search.getGeometry() );

    rowIterator.reset();
    boolean iterating = true;
    // Second pass: stops at the first row whose key string equals the nearest key.
    do {
      // The key is compared in its string form, the same form in which the keys in the set were
      // collected.
      if( rowIterator.current().evaluate( primaryColumn ).toString()
          .equals( identifier ) ) {
        if( rowIterator.current() instanceof FeatureQuery ) {
          result = Optional.of( (FeatureGeometryProvider) rowIterator.current() );
        }
        else {
          // A matching row that is not a FeatureQuery aborts the search.
          throw new IllegalArgumentException(
              "Proximity operation 'nearest' supports only objects "
                  + "of IFeature type!" );
        }
        iterating = false;
      }
    } while( iterating && rowIterator.next() );

    return result;
  }

  /**
   * Finds the nearest key value out of a set of key values.
   *
   * @param dataStore
   *            the object query server
   * @param configuredQuery
   *            the selection of values serving as key set
   * @param geometry
   *            the geometry the distances are measured to
   * @return the nearest key
   */
  private static String findNearestKey(
      final AgsRestDataStore<?> dataStore,
      final ConfiguredQuery configuredQuery,
      final IPointColl geometry ) {
    // Entries are ordered by distance only. Two candidates at equal distance compare as equal, so
    // the set keeps only the first of them.
    final SortedSet<Map.Entry<String, ILength>> nearestKey = new TreeSet<>(
        new Comparator<Map.Entry<String, ILength>>() {

          @Override
          public int compare( final Map.Entry<String, ILength> entry1,
                              final Map.Entry<String, ILength> entry2 ) {
            return entry1.getValue().compareTo( entry2.getValue() );
          }
        } );

    nearestKey.addAll( dataStore.measureDistances(
        configuredQuery, geometry, null ).entrySet() );

    // The first element has the smallest distance, e.g. {a=12 m, b=5 m} gives b. If
    // measureDistances returns no entries, next() throws NoSuchElementException.
    return nearestKey.iterator().next().getKey();
  }
}
