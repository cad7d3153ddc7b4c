/*
 * Contract for running a list of queries against a data store, optionally restricted by a
 * geometry, a buffer distance with its unit and a spatial relation, and returning one row iterator
 * per query.
 */
package com.tormerel.functions.geoserver.agsrest.map.query;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.service.info.ServiceInfo;
import com.tormerel.functions.impl.symbol.SimpleLineSymbol;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;

import java.util.List;
import java.util.Map;

/**
 * Besides the selection inputs it receives the query service facade, a line symbol and a portal
 * flag; how these are used is left to each implementation.
 */
@FunctionalInterface
public interface FeatureQuerier {

  <Q extends Query2<?>> Map<Q, RowIterator> queryFeatures(FeatureQueryService queryService,
      AgsRestDataStore<?> dataStore,
      List<Q> queries,
      final IPointColl geometry,
      final ILength distance,
      final Spatial_Rel_List spatialRel,
      final Measurement_Type_List measurementUnit,
      final SimpleLineSymbol simpleLineSymbol,
      final boolean portalSelect);

}
