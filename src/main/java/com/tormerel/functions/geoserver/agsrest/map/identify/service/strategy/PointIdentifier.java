/*
 * Contract for finding features at one point across the given layer descriptions, with tol passed
 * on as a tolerance. Each enum singleton in this package that implements it delegates to its own
 * identify or query task.
 */
package com.tormerel.functions.geoserver.agsrest.map.identify.service.strategy;

import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.List;

@FunctionalInterface
public interface PointIdentifier {

	public LayerMap identify( PingableRestService service, MapFrame frame, IPointCollSinglepoint point, int tol,
			List< QueryDescription > descriptions );
}
