/*
 * Defers obtaining a QueryFilter until the first get call. Built with a RasterPolyfcFilterBuilder,
 * it calls build and keeps the result, or null when the builder yields nothing; built with a
 * QueryFilter, it returns that filter. LazyInitializer keeps the first result, so later calls
 * reuse it without building again.
 */
package com.tormerel.functions.impl.filtering.user.filter.query;

import com.tormerel.functions.impl.querying.user.layer.RasterPolyfcFilterBuilder;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

/**
 * Lazily provides a {@link QueryFilter}, either built on demand or given directly.
 */
public class LazyQueryHolder extends LazyInitializer<QueryFilter> {
    private final RasterPolyfcFilterBuilder queryLookup;
    private final QueryFilter query;
    public LazyQueryHolder(RasterPolyfcFilterBuilder cb) {
        this.queryLookup = cb;
        this.query = null;
    }
    public LazyQueryHolder(QueryFilter q) {
        this.queryLookup = null;
        this.query = q;
    }
    protected QueryFilter resolveQuery() throws ConcurrentException {
        // The builder wins when set; if a null builder was passed, the query field is also null
        // and null is returned.
        if (queryLookup != null) {
            return queryLookup.build().orElseGet(() -> null);
        }
        return query;
    }
    @Override
    protected QueryFilter initialize() throws ConcurrentException {
        return resolveQuery();
    }
}
