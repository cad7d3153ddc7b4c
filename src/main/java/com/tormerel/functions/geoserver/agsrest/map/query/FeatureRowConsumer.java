/*
 * Callback contract that receives the rows fetched for one query, together with the query service
 * facade and data store they came from; it returns nothing, so any effect is a side effect.
 */
package com.tormerel.functions.geoserver.agsrest.map.query;

import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.service.info.ServiceInfo;
import com.tormerel.functions.impl.querying.Query2;

@FunctionalInterface
public interface FeatureRowConsumer {

  void acceptRow( final FeatureQueryService queryService,
                  final AgsRestDataStore<?> dataStore,
                  final Query2<?> query,
                  final RowIterator iterator );
}
