/*
 * Contract for fetching one page of rows per query, given a start row, a page size and an order
 * clause, with results mapped back to the query that produced them.
 */
package com.tormerel.functions.geoserver.agsrest.map.query;

import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.service.info.ServiceInfo;
import com.tormerel.functions.impl.querying.Query2;

import java.util.List;
import java.util.Map;

@FunctionalInterface
public interface PagedFeatureQuerier {

  <Q extends Query2<?>> Map<Q, RowIterator> queryPage(FeatureQueryService queryService,
      AgsRestDataStore<?> dataStore,
      int startRow,
      int pageSize,
      final String orderByClause,
      List<Q> queries);

}
