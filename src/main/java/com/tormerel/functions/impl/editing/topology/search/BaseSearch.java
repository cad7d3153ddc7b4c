/*
 * Base for the search kinds: it holds one assignment request and turns a found feature, or none,
 * into a result list with a single entry. Subclasses use getFieldList to choose which source
 * columns the query must return, then successResult or singleResult to report the outcome, both
 * built from the request's relation and user layer.
 */
package com.tormerel.functions.impl.editing.topology.search;

import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.topology.assignment.TopologyAssignmentLayer;
import com.tormerel.functions.impl.editing.topology.assignment.fields.FieldAssignment;
import com.tormerel.functions.impl.editing.topology.result.Outcome;
import com.tormerel.functions.impl.editing.topology.result.SearchResult2;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

public abstract class BaseSearch implements Search {

	private final TopologyAssignmentLayer request;

	BaseSearch(TopologyAssignmentLayer request) {
		this.request = request;
	}

	@Override
	public TopologyAssignmentLayer getRequest() {
		return request;
	}

	/**
	 * Collects the source column of each field assignment, in the assignments' iteration order;
	 * these are the columns a found feature must supply.
	 */
	protected List<DataColumn> getFieldList() {
		return StreamSupport.stream(getRequest().getAssignments().spliterator(), false)
				.map(FieldAssignment::getSourceField)
				.collect(Collectors.toList());
	}

	/**
	 * Success with count 0 and an empty map, so nothing is assigned, and because the outcome is
	 * SUCCESS no message is built.
	 */
	protected List<SearchResult2> successResult() {
		return Collections.singletonList(
				new SearchResult2(Outcome.SUCCESS, getRequest().getTopologicalRelation(), getRequest().getUserLayer(), 0, new HashMap<>())
		);
	}

	protected List<SearchResult2> singleResult(IPointColl edit, FeatureGeometryProvider feature) {
		Map<EditField<?>, Object> attributes = calculateValues(edit, feature);
		return Collections.singletonList(
				new SearchResult2(Outcome.SUCCESS, getRequest().getTopologicalRelation(), getRequest().getUserLayer(), 1, attributes)
		);
	}

	private Map<EditField<?>, Object> calculateValues(IPointColl edit, FeatureGeometryProvider feature) {
		return new FieldValues(getRequest(), edit, feature).calculate();
	}
}
