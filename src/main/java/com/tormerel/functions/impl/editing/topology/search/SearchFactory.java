/*
 * Chooses the search for a request. The nearest-feature relation is checked first, and other
 * relations are dispatched by their spatial relation to an intersects or within search; CONTAINS
 * and any other value throw an unchecked exception.
 */
package com.tormerel.functions.impl.editing.topology.search;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.editing.topology.assignment.TopologyAssignmentLayer;
import com.tormerel.functions.impl.editing.topology.TopologyRelation;

public class SearchFactory {

	private SearchFactory() {
	}

	public static Search create(TopologyAssignmentLayer request) {
		if (request.getTopologicalRelation() == TopologyRelation.NEAREST_FEATURE) {
			return new NearestSearch(request);
		}
		
		switch (request.getTopologicalRelation().getSpatialRelation()) {
		case CONTAINS:
			throw UncheckedException.ns("Spatial relation CONTAINS not supported yet!");
		case INTERSECTS:
			return new IntersectsSearch(request);
		case WITHIN:
			return new WithinSearch(request);
		default:
			throw UncheckedException.ns("Not supported spatial relation:" + request.getTopologicalRelation().getSpatialRelation());
		}
	}
}
