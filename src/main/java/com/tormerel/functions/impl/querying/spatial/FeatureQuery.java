/*
 * Spatial query over QueryDefinition descriptions of any type argument, so one query may mix
 * definitions of different kinds. of wraps a single definition in a new list, and ofList keeps the
 * given list.
 */
package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.functions.impl.querying.QueryDefinition;

import java.util.ArrayList;
import java.util.List;

public class FeatureQuery extends SpatialQueryBase<QueryDefinition<?>>
{

	private FeatureQuery(List<QueryDefinition<?>> queryDescriptions)
	{
		super(queryDescriptions);
	}

	public static Query2<QueryDefinition<?>> of(QueryDefinition<?> queryDescription)
	{
		List<QueryDefinition<?>> descriptions = new ArrayList<>(1); //
		descriptions.add(queryDescription);
		return new FeatureQuery(descriptions);
	}

	public static Query2<QueryDefinition<?>> ofList(List<QueryDefinition<?>> queries)
	{
		return new FeatureQuery(queries);
	}

}
