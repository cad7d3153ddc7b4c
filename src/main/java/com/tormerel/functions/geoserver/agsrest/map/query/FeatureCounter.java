package com.tormerel.functions.geoserver.agsrest.map.query;

import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.service.info.ServiceInfo;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;
import java.util.Map;

/**
 * Counts per query for a spatial selection, mapped by query.
 */
@FunctionalInterface
public interface FeatureCounter {

  <Q extends Query2<?>> Map<Q, Integer> countFeatures(AgsRestDataStore<?> dataStore,
      List<Q> queries,
      IPointColl geometry,
      Spatial_Rel_List relation
  );


  /**
   * Counts the features of each query, as {@link #countFeatures(AgsRestDataStore, List, IPointColl, Spatial_Rel_List)}.
   */
  default <Q extends Query2<?>> Map<Q, Integer> countAttachments(AgsRestDataStore<?> dataStore,
      List<Q> queries,
      IPointColl geometry,
      Spatial_Rel_List relation
  ) {
    return countFeatures(dataStore, queries, geometry, relation);
  }
}
