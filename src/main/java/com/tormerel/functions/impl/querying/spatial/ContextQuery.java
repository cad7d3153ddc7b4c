/*
 * Spatial query over WMS query descriptions that also carries the map frame it applies to;
 * instances come only from create, and getScope returns that frame unchanged.
 */
package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.impl.layer.WmsQueryDesc;

import java.util.List;

public class ContextQuery extends SpatialQueryBase<WmsQueryDesc>
{
	private final MapFrame mapFrame;

	private ContextQuery(List<WmsQueryDesc> queryDescriptions, MapFrame mapFrame)
	{
		super(queryDescriptions);
		this.mapFrame = mapFrame;
	}

	public static ContextQuery create(List<WmsQueryDesc> queryDescriptions, MapFrame mapFrame)
	{
		return new ContextQuery(queryDescriptions, mapFrame);
	}

	public MapFrame getScope()
	{
		return mapFrame;
	}
	
}
