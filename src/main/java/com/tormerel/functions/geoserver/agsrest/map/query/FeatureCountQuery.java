/*
 * Counts the features matching each query, using one CountQuery per query, and returns the counts
 * keyed by query. When more than one query is given, a failing query is logged and skipped. A
 * single failing query rethrows, and if none succeed an exception is thrown.
 */
package com.tormerel.functions.geoserver.agsrest.map.query;

import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.CountQuery;
import com.tormerel.functions.geoserver.agsrest.query3.FeatureLayerQuery;
import com.tormerel.functions.geoserver.service.info.ServiceInfo;
import com.tormerel.functions.impl.querying.LayerQuery;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

enum FeatureCountQuery implements FeatureCounter {

    INSTANCE;

    // region FEATURE COUNT
    @Override
    public <Q extends Query2<?>> Map<Q, Integer> countFeatures(
            AgsRestDataStore<?> service,
            List<Q> queries,
            IPointColl pointColl,
            Spatial_Rel_List spatialRel) {

        // A null list becomes empty. No query then succeeds, so the method throws with "count: 0"
        // rather than returning an empty map.
        queries = Optional.ofNullable(queries).orElseGet(Collections::emptyList);

        final Map<Q, Integer> result = new HashMap<>();
        boolean atLeastOneQuerySucceeded = false;

        for (Q query : queries) {
            try {
                // The last argument tells CountQuery whether the query is a FeatureLayerQuery.
                CountQuery rst = new CountQuery(
                        service,
                        query,
                        pointColl,
                        spatialRel,
                        query instanceof FeatureLayerQuery);
                rst.execute();
                // A failed query gets no entry, so callers must allow for missing keys when
                // several queries were given.
                result.put(query, rst.getFeatureCount());
                atLeastOneQuerySucceeded = true;

            } catch (Exception e) {
                // With a single query the original exception is wrapped and rethrown at once, so
                // the caller sees its cause instead of the generic message below.
                if (queries.size() > 1) {
                    ThrowableUtil.logWarn(Logs.GEOSERVER,
                            "failed to query feature count, continuing with more queries to be handled", e);
                } else {
                    throw ThrowableUtil.wrap(e);
                }
            }
        }

        if (!atLeastOneQuerySucceeded) {
            // For example, three queries that all fail give "All REST queries (count: 3) have
            // failed.".
            throw ThrowableUtil.create(String.format("All REST queries (count: %s) have failed.", queries.size()));
        }

        return result;
    }

    // endregion FEATURE COUNT
}
