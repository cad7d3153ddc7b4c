/*
 * Intersects search that asks the query to add an envelope to point geometries only when the edit
 * is a single point and the user layer holds points or polylines; everything else comes from
 * TopologicalSearch.
 */
package com.tormerel.functions.impl.editing.topology.search;

import com.tormerel.functions.impl.editing.topology.assignment.TopologyAssignmentLayer;
import com.tormerel.functions.impl.editing.selection.query.choice.ChoiceFilter;
import com.tormerel.functions.impl.querying.spatial.Query2;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

class IntersectsSearch extends TopologicalSearch {

	IntersectsSearch(TopologyAssignmentLayer request) {
		super(request);
	}

	@Override
	protected void applyQuery(IPointColl edit, Query2<ChoiceFilter> query) {
		query.setAddEnvelopeToPointGeoms(isSinglepoint(edit) && isSupportedGeometry(getRequest()));
	}

	private static boolean isSupportedGeometry(TopologyAssignmentLayer request) {
		// A user layer without a resource has no known geometry type, so no envelope is added.
		if (null == request.getUserLayer().getResource()) {
			return false;
		}
		switch (request.getUserLayer().getResource().getSpatialLayer().getGeometryType()) {
		case POINT:
		case POLYLINE:
			return true;
		default:
			return false;
		}
	}

	private static boolean isSinglepoint(IPointColl coll) {
		return coll instanceof IPointCollSinglepoint;
	}
}
