/*
 * Spatial query over SpatialRasterChoiceQuery descriptions. of wraps a single description in a new
 * one-element list, and ofList stores the caller's list itself, so later changes to that list
 * remain visible through the query.
 */
package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.functions.impl.SpatialRasterChoiceQuery;

import java.util.ArrayList;
import java.util.List;

public class OptionQuery extends SpatialQueryBase<SpatialRasterChoiceQuery>
{

	private OptionQuery(List<SpatialRasterChoiceQuery> queryDescriptions)
	{
		super(queryDescriptions);
	}

	public static Query2<SpatialRasterChoiceQuery> of(SpatialRasterChoiceQuery queryDescription)
	{
		List<SpatialRasterChoiceQuery> descriptions = new ArrayList<SpatialRasterChoiceQuery>(1); //
		descriptions.add(queryDescription);
		return new OptionQuery(descriptions);
	}

	public static Query2<SpatialRasterChoiceQuery> ofList(List<SpatialRasterChoiceQuery> queries)
	{
		return new OptionQuery(queries);
	}	
	
}
