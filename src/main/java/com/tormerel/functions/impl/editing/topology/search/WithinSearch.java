/*
 * Within search that never adds envelopes to point geometries; query building, counting and
 * feature choice come from TopologicalSearch.
 */
package com.tormerel.functions.impl.editing.topology.search;

import com.tormerel.functions.impl.editing.topology.assignment.TopologyAssignmentLayer;
import com.tormerel.functions.impl.editing.selection.query.choice.ChoiceFilter;
import com.tormerel.functions.impl.querying.spatial.Query2;
import com.tormerel.geom.pointcoll.IPointColl;

class WithinSearch extends TopologicalSearch {

	WithinSearch(TopologyAssignmentLayer request) {
		super(request);
	}

	@Override
	protected void applyQuery(IPointColl edit, Query2<ChoiceFilter> query) {
		query.setAddEnvelopeToPointGeoms(false);
	}
}
