package com.tormerel.functions.impl.querying;

import com.tormerel.functions.impl.AbstractResultColumn;

/**
 * A query of one layer or table whose results have the columns R. Every {@link Query2} is one.
 *
 * @param <R> the kind of result columns
 */
public interface TypedQuery<R extends AbstractResultColumn<?>> extends LayerQuery<R>, Query<R> {
}
