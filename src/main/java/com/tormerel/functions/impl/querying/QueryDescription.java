package com.tormerel.functions.impl.querying;

import com.tormerel.core.data.DataTable;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

/**
 * Describes a query to the services that run it: what is queried (the container of its map service),
 * for whom, and what it asks for (see {@link Query}). Every {@link Query2} is one; the snapping,
 * measuring and copy functions take any query description.
 *
 * @param <R> the kind of result columns
 */
public interface QueryDescription<R extends AbstractResultColumn<?>> extends Query<R> {

	/** The data collection or spatial object that is queried */
	DataTable getContainer();

	/** The map service the queried container belongs to */
	MapService<?> getGroupKey();

	/** The user the query runs for, whose filters and rights apply */
	UserQuerySource getAuthorizedUser();

	/** Whether the results may be taken from the cache; false unless a query says otherwise */
	default boolean isCached() {
		return false;
	}
}
