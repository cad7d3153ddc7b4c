/*
 * Spatial query over EditFormQuery descriptions. of wraps a single description in a new
 * one-element list, and ofList uses the given list as is, without copying.
 */
package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.functions.impl.editing.query2.EditFormQuery;

import java.util.ArrayList;
import java.util.List;

public class EditAttributeQuery extends SpatialQueryBase<EditFormQuery> {
	private EditAttributeQuery(List<EditFormQuery> queryDescriptions)
	{
		super(queryDescriptions);
	}
	
	public static Query2<EditFormQuery> of(EditFormQuery queryDescription)
	{
		List<EditFormQuery> descriptions = new ArrayList<>(1);
		descriptions.add(queryDescription);
		return new EditAttributeQuery(descriptions);
	}

	public static Query2<EditFormQuery> ofList(List<EditFormQuery> queries)
	{
		return new EditAttributeQuery(queries);
	}
}
