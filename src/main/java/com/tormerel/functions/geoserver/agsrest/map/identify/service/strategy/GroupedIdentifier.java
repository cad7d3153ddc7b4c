/*
 * Contract for strategies that split descriptions into batches and pass each batch to a
 * PointIdentifier. pageSize may be null, which GeometryGroupIdentifier treats as no limit.
 */
package com.tormerel.functions.geoserver.agsrest.map.identify.service.strategy;

import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.List;

@FunctionalInterface
public interface GroupedIdentifier {

	public LayerMap identify( PingableRestService service, PointIdentifier identifier, MapFrame frame,
			IPointCollSinglepoint point, List< QueryDescription > descriptions, Integer pageSize );
}
