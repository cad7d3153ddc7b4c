package com.tormerel.functions.geoserver.agsrest.map.query;

import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.querying.Query2;

import java.util.List;

@FunctionalInterface
public interface FeatureListProcessor {

  /**
   * Runs an action for every feature found by the given queries.
   */
  void forEachFeature( final AgsRestDataStore<ServiceVariants.Variant> dataStore,
                       final List<Query2<?>> queries );
}
