package com.tormerel.functions.impl.editing.topology.search;

import com.tormerel.functions.impl.editing.topology.assignment.TopologyAssignmentLayer;
import com.tormerel.functions.impl.editing.topology.result.Outcome;
import com.tormerel.functions.impl.editing.topology.result.SearchResult2;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.Collections;
import java.util.List;

/**
 * Topological search of a topology request. Search will be executed if {@link Search#search(IPointColl)} is called.
 */
public interface Search {

	/**
	 * Executes the actual search.
	 */
	List<SearchResult2> search(IPointColl points);

	/**
	 * The request for which a topological search should be started.
	 */
	TopologyAssignmentLayer getRequest();

	/**
	 * Result with the count only, used if the spatial relation is not satisfied. It is a warning if the assignment is not required, otherwise a
	 * failure.
	 *
	 * @param count The number of found features.
	 */
	default List<SearchResult2> resultWithCount(int count) {
		// Not being required downgrades an unsatisfied relation from FAILURE to WARNING; both
		// carry the count and no attributes, wrapped in a single-element list.
		if (!getRequest().isAssignmentRequired()) {
			return Collections.singletonList(
					new SearchResult2(Outcome.WARNING, getRequest().getTopologicalRelation(), getRequest().getUserLayer(), count, Collections.emptyMap())
			);
		}
		return Collections.singletonList(
				new SearchResult2(Outcome.FAILURE, getRequest().getTopologicalRelation(), getRequest().getUserLayer(), count, Collections.emptyMap())
		);
	}
}
