/*
 * Spatial query over SelectionPointQuery descriptions. of puts one description into a fresh
 * one-element list, and ofList passes the given list through to the base class unchanged.
 */
package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.functions.impl.SelectionPointQuery;

import java.util.ArrayList;
import java.util.List;

public class ValueQuery extends SpatialQueryBase<SelectionPointQuery>
{

	private ValueQuery(List<SelectionPointQuery> queryDescriptions)
	{
		super(queryDescriptions);
	}

	public static Query2<SelectionPointQuery> of(SelectionPointQuery queryDescription)
	{
		List<SelectionPointQuery> descriptions = new ArrayList<SelectionPointQuery>(1); //
		descriptions.add(queryDescription);
		return new ValueQuery(descriptions);
	}

	public static Query2<SelectionPointQuery> ofList(List<SelectionPointQuery> queries)
	{
		return new ValueQuery(queries);
	}	
}
