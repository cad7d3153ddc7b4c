/*
 * Spatial query over QueryDescription items. of wraps one description in a new one-element list,
 * and ofList keeps the caller's list as the description list without copying it.
 */
package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.functions.controller.maptip.QueryDescription;

import java.util.ArrayList;
import java.util.List;

public class ControllerQuery extends SpatialQueryBase<QueryDescription> {

	private ControllerQuery(List<QueryDescription> queryDescriptions) {
		super(queryDescriptions);
	}

	public static Query2<QueryDescription> of(QueryDescription queryDescription) {
		List<QueryDescription> descriptions = new ArrayList<QueryDescription>(1);
		descriptions.add(queryDescription);
		return new ControllerQuery(descriptions);
	}

	public static Query2<QueryDescription> ofList(List<QueryDescription> queries) {
		return new ControllerQuery(queries);
	}

}
