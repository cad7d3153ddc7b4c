/*
 * Spatial query over EditingQuery descriptions. of builds a one-element list from a single
 * description, and ofList passes the caller's list through unchanged.
 */
package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.functions.impl.editing.queries.EditingQuery;

import java.util.ArrayList;
import java.util.List;

public class EditFeatureQuery extends SpatialQueryBase<EditingQuery>
{
	
	public static Query2<EditingQuery> of(EditingQuery queryDescription)
	{
		List<EditingQuery> descriptions = new ArrayList<>(1); //
		descriptions.add(queryDescription);
		return new EditFeatureQuery(descriptions);
	}

	public static Query2<EditingQuery> ofList(List<EditingQuery> queries)
	{
		return new EditFeatureQuery(queries);
	}

	private EditFeatureQuery(List<EditingQuery> queryDescriptions)
	{
		super(queryDescriptions);
	}
	
}
