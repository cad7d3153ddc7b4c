/*
 * Spatial query over a FeatureLayerQuery; only a single-description factory exists, which wraps
 * the description in a new one-element list.
 */
package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.functions.geoserver.agsrest.query3.FeatureLayerQuery;

import java.util.ArrayList;
import java.util.List;

public class RestQuery extends SpatialQueryBase<FeatureLayerQuery>
{

	private RestQuery(List<FeatureLayerQuery> queryDescriptions)
	{
		super(queryDescriptions);
	}

	public static Query2<FeatureLayerQuery> of(FeatureLayerQuery queryDescription)
	{
		List<FeatureLayerQuery> descriptions = new ArrayList<FeatureLayerQuery>(1); //
		descriptions.add(queryDescription);
		return new RestQuery(descriptions);
	}	
}
