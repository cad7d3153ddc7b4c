package com.tormerel.functions.impl.querying;

import com.tormerel.functions.impl.AbstractResultColumn;

/**
 * A query as the map and feature services take it: what it asks for (see {@link QueryDefinition}).
 * Every {@link Query2} is one.
 *
 * @param <R> the kind of result columns
 */
public interface Query<R extends AbstractResultColumn<?>> extends QueryDefinition<R> {
}
