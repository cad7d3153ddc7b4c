/*
 * Spatial query over FullTextSearchQuery descriptions. of wraps a single description in a new
 * one-element list, and ofList uses the caller's list directly, without copying it.
 */
package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.functions.impl.FullTextSearchQuery;

import java.util.ArrayList;
import java.util.List;

public class TableQuery extends SpatialQueryBase<FullTextSearchQuery>
{

	private TableQuery(List<FullTextSearchQuery> queryDescriptions)
	{
		super(queryDescriptions);
	}

	public static Query2<FullTextSearchQuery> of(FullTextSearchQuery queryDescription)
	{
		List<FullTextSearchQuery> descriptions = new ArrayList<FullTextSearchQuery>(1); //
		descriptions.add(queryDescription);
		return new TableQuery(descriptions);
	}

	public static Query2<FullTextSearchQuery> ofList(List<FullTextSearchQuery> queries)
	{
		return new TableQuery(queries);
	}
	
}
