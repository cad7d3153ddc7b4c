package com.tormerel.functions.geoserver.agsrest.map.nearest;

import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.querying.Query2;

import java.util.Optional;

/**
 * Finds the nearest feature according to a {@link Query2}.
 */
@FunctionalInterface
public interface NearestFeatureFinder {

  /**
   * Finds the nearest located feature to a {@link ExpandingCircleSearch#getGeometry() geometric reference}.
   *
   * @param <Q>
   *          the concrete query type
   * @param dataStore
   *          the data store
   * @param query
   *          the query representing the features to search
   * @param search
   *          the search configuration
   * @return the nearest feature, if there is any
   */
  <Q extends Query2<?>> Optional<FeatureGeometryProvider> findNearest(
      AgsRestDataStore<?> dataStore,
      Q query,
      ExpandingCircleSearch search);

}
