/*
 * Single-method contract for releasing what a data store holds for a list of queries;
 * forEachFeature only calls release and adds nothing before or after it.
 */
package com.tormerel.functions.geoserver.agsrest.map.query;

import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.service.info.ServiceInfo;
import com.tormerel.functions.impl.querying.Query2;

import java.util.List;

@FunctionalInterface
public interface FeatureListProcessor {

  void release( final AgsRestDataStore<?> dataStore,
                       final List<? extends Query2<?>> queries );

  /**
   * Releases what is held for the queries, as {@link #release(AgsRestDataStore, List)}.
   */
  default void forEachFeature( final AgsRestDataStore<?> dataStore,
                               final List<? extends Query2<?>> queries ) {
    release( dataStore, queries );
  }
}
