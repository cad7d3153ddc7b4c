package com.tormerel.functions.impl.querying;

import com.tormerel.functions.impl.AbstractResultColumn;

/**
 * A query of the features of one layer of a map service (see {@link Query2}); the services group
 * such queries by their map service ({@link #getGroupKey()}).
 *
 * @param <R> the kind of result columns
 */
public interface FeatureQuery<R extends AbstractResultColumn<?>> extends Query2<R> {
}
