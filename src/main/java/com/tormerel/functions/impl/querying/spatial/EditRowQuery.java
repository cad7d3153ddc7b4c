/*
 * Spatial query over EditQuery descriptions. of builds a one-element list from one description,
 * and ofList uses the caller's list as the description list.
 */
package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.functions.impl.editing.query.EditQuery;

import java.util.ArrayList;
import java.util.List;

public class EditRowQuery extends SpatialQueryBase<EditQuery>
{
	
	public static Query2<EditQuery> of(EditQuery queryDescription)
	{
		List<EditQuery> descriptions = new ArrayList<>(1); //
		descriptions.add(queryDescription);
		return new EditRowQuery(descriptions);
	}

	public static Query2<EditQuery> ofList(List<EditQuery> queries)
	{
		return new EditRowQuery(queries);
	}

	private EditRowQuery(List<EditQuery> queryDescriptions)
	{
		super(queryDescriptions);
	}
}
