package com.tormerel.functions.geoserver.agsrest.map.query;

import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.service.info.ServiceInfo;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.geom.EnvelopeSyn;

import java.util.List;

/**
 * Calculates the extent (a box containing all features found by a query).
 */
@FunctionalInterface
public interface ExtentCalculator {

  <Q extends Query2<?>> EnvelopeSyn computeExtent(FeatureQueryService queryService,
      AgsRestDataStore<?> dataStore,
      List<Q> queries);
}
