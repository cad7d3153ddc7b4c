/*
 * Spatial query over ResultItemQuery descriptions. of wraps one description with Arrays.asList,
 * giving a fixed-size list, and ofList passes the caller's list through.
 */
package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.functions.impl.ResultItemQuery;

import java.util.Arrays;
import java.util.List;

public class ItemQuery extends SpatialQueryBase<ResultItemQuery>
{

	private ItemQuery(List<ResultItemQuery> queryDescriptions)
	{
		super(queryDescriptions);
	}

	public static Query2<ResultItemQuery> of(ResultItemQuery queryDescription)
	{
		return new ItemQuery(Arrays.asList(queryDescription));
	}

	public static Query2<ResultItemQuery> ofList(List<ResultItemQuery> queryDescriptions)
	{
		return new ItemQuery(queryDescriptions);
	}
	
}
