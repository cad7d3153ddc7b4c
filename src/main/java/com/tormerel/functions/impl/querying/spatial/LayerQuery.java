/*
 * Spatial query over ConfiguredQuery descriptions. of wraps one description in a fixed-size
 * Arrays.asList list, and ofList keeps the given list as is.
 */
package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.functions.impl.ConfiguredQuery;

import java.util.Arrays;
import java.util.List;

public class LayerQuery extends SpatialQueryBase<ConfiguredQuery>
{

	private LayerQuery(List<ConfiguredQuery> queryDescriptions)
	{
		super(queryDescriptions);
	}

	public static Query2<ConfiguredQuery> of(ConfiguredQuery queryDescription)
	{
		return new LayerQuery(Arrays.asList(queryDescription));
	}

	public static Query2<ConfiguredQuery> ofList(List<ConfiguredQuery> queries)
	{
		return new LayerQuery(queries);
	}
	
}
