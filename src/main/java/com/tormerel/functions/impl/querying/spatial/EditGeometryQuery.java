/*
 * Spatial query over SingleFeatureQuery descriptions. of places one description in a fresh
 * one-element list, while ofList stores the given list itself, so later changes to that list stay
 * visible.
 */
package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.functions.impl.editing.query2.SingleFeatureQuery;

import java.util.ArrayList;
import java.util.List;

public class EditGeometryQuery extends SpatialQueryBase<SingleFeatureQuery>
{

	private EditGeometryQuery(List<SingleFeatureQuery> queryDescriptions)
	{
		super(queryDescriptions);
	}

	public static Query2<SingleFeatureQuery> of(SingleFeatureQuery queryDescription)
	{
		List<SingleFeatureQuery> descriptions = new ArrayList<>(1);
		descriptions.add(queryDescription);
		return new EditGeometryQuery(descriptions);
	}
	
	public static Query2<SingleFeatureQuery> ofList(List<SingleFeatureQuery> descriptions)
	{
		return new EditGeometryQuery(descriptions);
	}
}
