package com.tormerel.functions.impl.querying.batch;

import com.tormerel.functions.impl.querying.QueryDefinition;
import com.tormerel.functions.impl.querying.spatial.GenericQuery;
import com.tormerel.functions.impl.querying.spatial.Query2;

import java.util.List;

/**
 * Several queries run as one request to a service, with the shared spatial parameters of
 * {@link Query2}.
 *
 * @param <Q> the kind of query
 */
public interface QueryBatch<Q> extends Query2<Q> {

	/**
	 * @return a batch of the queries
	 */
	static <Q extends QueryDefinition<?>> QueryBatch<Q> of(final List<Q> queries) {
		return (QueryBatch<Q>) GenericQuery.ofList(queries);
	}
}
