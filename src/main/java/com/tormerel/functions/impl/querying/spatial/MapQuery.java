/*
 * Spatial query over NearestFeatureQuery descriptions. of places one description in a new
 * one-element list, and ofList hands the given list directly to the base class, so that list is
 * not copied.
 */
package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.functions.impl.nettrace.nearest.NearestFeatureQuery;

import java.util.ArrayList;
import java.util.List;

public class MapQuery extends SpatialQueryBase<NearestFeatureQuery>
{

	private MapQuery(List<NearestFeatureQuery> queryDescriptions)
	{
		super(queryDescriptions);
	}
	public static Query2<NearestFeatureQuery> of(NearestFeatureQuery queryDescription)
	{
		List<NearestFeatureQuery> descriptions = new ArrayList<NearestFeatureQuery>(1); //
		descriptions.add(queryDescription);
		return new MapQuery(descriptions);
	}

	public static Query2<NearestFeatureQuery> ofList(List<NearestFeatureQuery> queries)
	{
		return new MapQuery(queries);
	}
	
	
}
