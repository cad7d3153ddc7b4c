package com.tormerel.functions.impl.querying.properties;

import java.util.List;

/**
 * The queries (one description of type Q per layer) a service is asked to run together, with their
 * common spatial properties. Every {@link com.tormerel.functions.impl.querying.spatial.Query2} is one.
 *
 * @param <Q> the kind of query description
 */
public interface QueryProperties<Q> {

	/**
	 * @return the query descriptions; the results are keyed by them
	 */
	List<Q> getQueryDescriptions();
}
