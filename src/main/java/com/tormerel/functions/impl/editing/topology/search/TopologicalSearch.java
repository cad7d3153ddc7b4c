/*
 * Runs a spatial query on the request's user layer, with the edit geometry as the selection, and
 * turns the matching rows into search results. search builds the query, lets the subclass adjust
 * it through applyQuery, and executes it. It then passes the row count to the request's
 * topological relation to decide which kind of result is returned. When the relation accepts a
 * nonzero count, FeatureSelector picks one feature for a single result. Any exception along the
 * way is logged and yields an empty list.
 */
package com.tormerel.functions.impl.editing.topology.search;

import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.impl.editing.topology.assignment.TopologyAssignmentLayer;
import com.tormerel.functions.impl.editing.topology.result.SearchResult2;
import com.tormerel.functions.impl.editing.selection.query.choice.ChoiceFilter;
import com.tormerel.functions.impl.editing.selection.query.choice.collection.ChoiceFilterList;
import com.tormerel.functions.impl.querying.spatial.Query2;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Topological search (intersects or within) by a spatial query on the user layer.
 */
public abstract class TopologicalSearch extends BaseSearch {

	TopologicalSearch(TopologyAssignmentLayer request) {
		super(request);
	}

	protected abstract void applyQuery(IPointColl edit, Query2<ChoiceFilter> query);

	@Override
	public List<SearchResult2> search(IPointColl edit) {
		try {
			RowIterator cursor = executeQuery(edit);
			return processCursor(edit, cursor);
		} catch (Exception ex) {
			ThrowableUtil.logError(
					Logs.FUNCTIONS_EDITING,
					"Topological search (intersects or within) cannot be executed.",
					ex
			);
		}
		return new ArrayList<>();
	}

	private RowIterator executeQuery(IPointColl edit) {
		ChoiceFilter list = getRequest().createEditor(getFieldList());
		Query2<ChoiceFilter> query = createQuery(edit, list);
		// The same filter object is wrapped into the query and also passed to get, which reads the
		// rows back.
		RowIterator cursor = LayerResources.getFeatureService(getRequest().getUserLayer()).query(query).get(list);
		return cursor;
	}

	private Query2<ChoiceFilter> createQuery(IPointColl edit, ChoiceFilter list) {
		Query2<ChoiceFilter> query = ChoiceFilterList.ofSingle(list);
		query.setSelectionGeometry(edit);
		query.setSpatialRel(getRequest().getTopologicalRelation().getSpatialRelation());
		// The subclass hook runs last, after the selection geometry and spatial relation are set,
		// so it can change either one.
		applyQuery(edit, query);
		return query;
	}

	private List<SearchResult2> processCursor(IPointColl edit, RowIterator cursor) {
		int count = cursor.size();
		// The relation judges the count alone; when it rejects the count, only the count is
		// reported and no feature is read.
		if (getRequest().getTopologicalRelation().isSatisfied(count)) {
			return processResults(edit, cursor, count);
		}
		return resultWithCount(count);
	}

	private List<SearchResult2> processResults(IPointColl edit, RowIterator cursor, int count) {
		if (count > 0) {
			Optional<FeatureGeometryProvider> geom = new FeatureSelector(edit, cursor).select();
			if (geom.isPresent()) {
				return singleResult(edit, geom.get());
			} else {
				// no single feature could be chosen, so we return a result with count only
				return resultWithCount(count);
			}
		}
		// Reached only when the relation accepts a count of zero.
		return successResult();
	}
}
