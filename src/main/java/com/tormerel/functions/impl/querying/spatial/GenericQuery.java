/*
 * Spatial query that is generic in its description type Q and is also a QueryBatch of Q. Both
 * factories infer Q from their argument: of wraps one description in a new list, and ofList keeps
 * the given list.
 */
package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.functions.impl.querying.QueryDefinition;

import java.util.ArrayList;
import java.util.List;

public class GenericQuery<Q extends QueryDefinition<?>> extends SpatialQueryBase<Q> implements com.tormerel.functions.impl.querying.batch.QueryBatch<Q>
{

	private GenericQuery(List<Q> queryDescriptions)
	{
		super(queryDescriptions);
	}

	public static <Q extends QueryDefinition<?>> Query2<Q> of(Q queryDescription)
	{
		List<Q> descriptions = new ArrayList<>(1); //
		descriptions.add(queryDescription);
		return new GenericQuery<>(descriptions);
	}

	public static <Q extends QueryDefinition<?>> Query2<Q> ofList(List<Q> queries)
	{
		return new GenericQuery<>(queries);
	}
	
}
