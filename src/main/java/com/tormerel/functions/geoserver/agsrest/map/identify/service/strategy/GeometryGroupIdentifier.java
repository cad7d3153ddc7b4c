/*
 * Splits layer descriptions by geometry type and merges the results of several identify calls into
 * one LayerMap. Non-polygon layers are grouped by their configured line/point buffer, and each
 * group goes to the given PointIdentifier with that buffer as the tolerance. Polygon layers are
 * then sent together with tolerance 0, but only when the merged results have not yet reached the
 * page size.
 */
package com.tormerel.functions.geoserver.agsrest.map.identify.service.strategy;

import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public enum GeometryGroupIdentifier implements GroupedIdentifier {

	INSTANCE;

	private GeometryGroupIdentifier() {
	}

	@Override
	public LayerMap identify( PingableRestService service, PointIdentifier identifier, MapFrame frame,
			IPointCollSinglepoint point, List< QueryDescription > descriptions, Integer pageSize ) {
		Predicate< QueryDescription > isPolygon = q -> q.getDataSource().getGeometryType() == ShapeType.POLYGON;
		// Polygons yield 0 here, but they are filtered out before grouping, so the keys are the
		// configured buffers only. For example, buffers 5, 5 and 10 lead to two calls, one with
		// tolerance 5 and one with 10.
		Function< QueryDescription, Integer > bufferExtractor = q -> isPolygon.test( q )
				? 0
				: q.getMaptipConfig().getLine_Point_Buffer().intValue();

		Map< Integer, List< QueryDescription > > map = descriptions.stream()
				.filter( isPolygon.negate() )
				.collect( Collectors.groupingBy( bufferExtractor ) );

		LayerMap map0 = LayerMap.create();
		map.forEach(
				( buffer, list ) -> map0.addAll( identifier.identify( service, frame, point, buffer.intValue(), list ) ) );

		// polygon layers are only queried when the non-polygon results do not already fill the page
		if ( map0.isEmpty() || pageSize == null || map0.size() < pageSize.intValue() ) {
			List< QueryDescription > polys = descriptions.stream().filter( isPolygon ).collect( Collectors.toList() );
			if ( !polys.isEmpty() ) {
				map0.addAll( identifier.identify( service, frame, point, 0, polys ) );
			}
		}
		// When nothing was found, the shared LayerMap.EMPTY is returned instead of the new map.
		return map0.isEmpty() ? LayerMap.EMPTY : map0;
	}
}
