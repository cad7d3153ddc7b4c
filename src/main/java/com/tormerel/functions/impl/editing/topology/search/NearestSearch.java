/*
 * Nearest-feature search: it places a circle at the edit's label point, with a radius of half the
 * longer side of the current map extent, and asks the user layer's feature service for the nearest
 * feature inside it. If none is found, the result is a plain success with nothing assigned.
 * Otherwise the single hit is checked against the relation, giving either assigned values or a
 * warning or failure with count 1. Any exception is logged and yields an empty list.
 */
package com.tormerel.functions.impl.editing.topology.search;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.agsrest.map.nearest.ExpandingCircleSearch;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.editing.topology.assignment.TopologyAssignmentLayer;
import com.tormerel.functions.impl.editing.topology.result.SearchResult2;
import com.tormerel.functions.impl.editing.selection.query.choice.ChoiceFilter;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.unit.ILength;
import com.tormerel.unit.length.Lengths;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class NearestSearch extends BaseSearch {

	/**
	 * A nearest search yields at most one feature, so this is the count checked against the
	 * relation.
	 */
	private static final int NEAREST_COUNT = 1;

	NearestSearch(TopologyAssignmentLayer request) {
		super(request);
	}

	@Override
	public List<SearchResult2> search(IPointColl edit) {
		try {
			Optional<FeatureGeometryProvider> optional = findNearest(edit);
			return resultFor(edit, optional);
		} catch (Exception ex) {
			ThrowableUtil.logError(Logs.FUNCTIONS_EDITING, "Topological search (nearest) cannot be executed.", ex);
		}
		return new ArrayList<>();
	}

	private Optional<FeatureGeometryProvider> findNearest(IPointColl edit) {
		// The filter asks only for the assignments' source columns.
		ChoiceFilter editor = getRequest().createEditor(getFieldList());
		IPointCollSinglepoint point = toSinglePoint(edit);
		ExpandingCircleSearch search = new ExpandingCircleSearch(point).setRadius(searchRadius());
		Optional<FeatureGeometryProvider> optional = LayerResources.getFeatureService(getRequest().getUserLayer()).search(editor, search);
		return optional;
	}

	private static IPointCollSinglepoint toSinglePoint(IPointColl edit) {
		// Any geometry is reduced to its label point, keeping its spatial reference.
		return PointCollPoint.singlepart(edit.getLabelpoint(), edit.getSpatialReference());
	}

	/**
	 * Half of the longest side of the current map extent.
	 */
	private static ILength searchRadius() {
		// Example: a map extent of 2000 by 1200 gives a radius of 1000 in the display unit.
		return Lengths
				.create(Math.max(PrintDisplayHolder.getDisplay().getMap().getEnvelope().getWidth(), PrintDisplayHolder.getDisplay().getMap()
						.getEnvelope().getHeight()) / 2.0, PrintDisplayHolder.getDisplay().getUnit());
	}

	private List<SearchResult2> resultFor(IPointColl edit, Optional<FeatureGeometryProvider> optional) {
		if (!optional.isPresent()) {
			// no feature found, so there is nothing to assign
			return successResult();
		}
		if (getRequest().getTopologicalRelation().isSatisfied(NEAREST_COUNT)) {
			return singleResult(edit, optional.get());
		}
		return resultWithCount(NEAREST_COUNT);
	}
}
