/*
 * Releases the features a service holds for a list of queries by wrapping them in one FeatureQuery
 * request and passing it to the service.
 */
package com.tormerel.functions.geoserver.agsrest.map.query;

import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.service.info.ServiceInfo;
import com.tormerel.functions.impl.querying.LayerQuery;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.request.FeatureQuery;

import java.util.List;

enum FeatureReleaser implements FeatureListProcessor {

    INSTANCE;

    @Override
    public void release(AgsRestDataStore<?> service, List<? extends Query2<?>> queries) {
        service.releaseByQuery(FeatureQuery.ofList(queries));
    }
}
