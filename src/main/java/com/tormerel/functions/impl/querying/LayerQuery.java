package com.tormerel.functions.impl.querying;

import com.tormerel.core.data.DataTable;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.projection.ProjectionSelection;

import java.util.Optional;

/**
 * A query of one layer or table, as the feature services run it. Every {@link Query2} is one.
 *
 * @param <R> the kind of result columns
 */
public interface LayerQuery<R extends AbstractResultColumn<?>> extends QueryDefinition<R> {

	/**
	 * @return the queried layer or table
	 */
	DataTable getContainer();

	/**
	 * @return the selection to highlight with the results, if any
	 */
	Optional<ProjectionSelection> findHighlight();
}
