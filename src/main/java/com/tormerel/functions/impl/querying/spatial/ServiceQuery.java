/*
 * Spatial query over LayerQueryDescription items. of wraps one description in a new one-element
 * list, and ofList keeps the caller's list as the description list without copying it.
 */
package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.functions.impl.LayerQueryDescription;

import java.util.ArrayList;
import java.util.List;

public class ServiceQuery extends SpatialQueryBase<LayerQueryDescription>
{

	private ServiceQuery(List<LayerQueryDescription> queryDescriptions)
	{
		super(queryDescriptions);
	}

	public static Query2<LayerQueryDescription> of(LayerQueryDescription queryDescription)
	{
		List<LayerQueryDescription> descriptions = new ArrayList<LayerQueryDescription>(1); //
		descriptions.add(queryDescription);
		return new ServiceQuery(descriptions);
	}

	public static Query2<LayerQueryDescription> ofList(List<LayerQueryDescription> queries)
	{
		return new ServiceQuery(queries);
	}
	
}
