package com.tormerel.functions.geoserver;

import java.util.Map;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.impl.querying.properties.QueryProperties;
import com.tormerel.functions.impl.querying.builder.ServiceQuery;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.geom.EnvelopeSyn;

import java.util.List;

/**
 * Combines layer lookup and querying to compute one envelope covering the results of several
 * queries.
 */
public interface EnvelopeCalculator<T extends ServiceMarker> extends LayerLookupService<T>,
        LayerQueryable<T> {

    <Q extends Query2<?>> EnvelopeSyn computeEnvelope(List<Q> queries);

    /**
     * Runs the queries of the service query (a spatial query, which also holds its query properties),
     * the rows keyed by each query description, as {@link #getQueryResults(QueryProperties)}.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    default Map<?, RowIterator> calculate(ServiceQuery query) {
        return getQueryResults((QueryProperties) query);
    }

}
