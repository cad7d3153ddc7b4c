/*
 * Spatial query over FeatureTypeResults descriptions. of wraps one result in an immutable
 * singleton list, and ofList passes the caller's list through without copying it.
 */
package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.functions.impl.featuretype.FeatureTypeResults;

import java.util.Collections;
import java.util.List;

public class LocationQuery extends SpatialQueryBase<FeatureTypeResults>
{

	private LocationQuery(List<FeatureTypeResults> queryDescriptions)
	{
		super(queryDescriptions);
	}

	public static Query2<FeatureTypeResults> of(FeatureTypeResults queryDescription)
	{
		return new LocationQuery(Collections.singletonList(queryDescription));
	}

	public static Query2<FeatureTypeResults> ofList(List<FeatureTypeResults> queries)
	{
		return new LocationQuery(queries);
	}
	
}
