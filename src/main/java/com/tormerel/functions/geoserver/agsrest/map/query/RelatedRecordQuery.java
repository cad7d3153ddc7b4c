/*
 * Fetches one page of related records, bounded by from and to, through a relationship for each
 * results query. Each result table is attached to the query service and returned keyed by query. A
 * failing query is logged and skipped when there are several, and rethrown when it is the only
 * one. If none succeed an exception is thrown.
 */
package com.tormerel.functions.geoserver.agsrest.map.query;

import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.ServiceTypePredicates;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.layer.task.RelatedRecordsTask;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.service.info.ServiceInfo;
import com.tormerel.functions.impl.querying.LayerQuery;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.results.ResultsQuery;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

enum RelatedRecordQuery implements PagedFeatureQuerier {

    INSTANCE;

    @Override
    public <Q extends Query2<?>> Map<Q, RowIterator> queryPage(
            FeatureQueryService queryService,
            AgsRestDataStore<?> service,
            int from,
            int to,
            String relationshipId,
            List<Q> resultsQueries
    ) {
        // Unlike the data query, a HashMap is used here, so the result order does not follow the
        // query order.
        final Map<Q, RowIterator> relatedTables = new HashMap<>();
        boolean atLeastOneQuerySucceeded = false;
        // The list must not be null. An empty list leads to the "count: 0" failure below.
        for (Q query : resultsQueries) {
            try {
                RelatedRecordsTask relatedRecordsTask = null;

                // Any service that is neither a map nor a feature service leaves the task null, so
                // execute fails and the catch handles it like any other failure.
                if (ServiceTypePredicates.mapServicePredicate().test(service)) {
                    // Each query is cast to ResultsQuery. Any other type fails here and is handled
                    // by the catch.
                    relatedRecordsTask = new RelatedRecordsTask((MapServiceRest) service, from, to, relationshipId, (ResultsQuery) query);

                } else if (ServiceTypePredicates.featureServicePredicate().test(service)) {
                    relatedRecordsTask = new RelatedRecordsTask((FeatureService) service, from, to, relationshipId, (ResultsQuery) query);
                }

                relatedRecordsTask.execute();
                final ResultTable resultTable = relatedRecordsTask.getResult();

                // Results are attached but not passed to storeRow, so no projected coordinates are
                // assigned to related records.
                queryService.attachResults(query, resultTable);
                relatedTables.put(query, resultTable);
                atLeastOneQuerySucceeded = true;

            } catch (Exception e) {
                // only log the failure while there are other queries to handle
                if (resultsQueries.size() > 1) {
                    ThrowableUtil.logWarn(Logs.GEOSERVER,
                            "failed to query related records, continuing with more queries to be handled", e);
                } else {
                    throw ThrowableUtil.wrap(e);
                }
            }
        }

        // fail if no query succeeded
        if (!atLeastOneQuerySucceeded) {
            // For example, two failing queries give "all REST queries (count: 2) have failed".
            throw ThrowableUtil.createWithCause("all REST queries (count: " + resultsQueries.size() + ") have failed", null);
        }
        return relatedTables;
    }
}
