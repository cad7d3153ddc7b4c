package com.tormerel.functions.geoserver.ops;

import com.tormerel.functions.impl.nettrace.layers.FeatureReference;

/**
 * A source of the feature records a (net trace) result refers to. Implementations give the
 * records under one of the two names; each name answers with the other.
 *
 * @param <T> the service variant
 * @param <U> the result the records are read from
 */
public interface RecordSource<T, U> {

    /**
     * The feature records of the result, as {@link #applyVersion(Object)}.
     */
    default Iterable<FeatureReference> getRecords(final U source) {
        return applyVersion(source);
    }

    /**
     * The feature records of the result, as {@link #getRecords(Object)}.
     */
    default Iterable<FeatureReference> applyVersion(final U source) {
        return getRecords(source);
    }
}
