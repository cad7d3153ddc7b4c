/*
 * Extract source for a drawn polygon. Vector requests get the polygon's vertices as a boundary,
 * while raster requests, resolution and extent use its envelope; it adds no per-layer conditions.
 */
package com.tormerel.functions.impl.extract2;

import com.tormerel.comm.beans.extract.BOUNDARY;
import com.tormerel.comm.beans.extract.GET_EXTRACT;
import com.tormerel.comm.beans.extract.GET_EXTRACT_RASTER;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.impl.projection.ProjectionTransformation;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.pointcoll.IPointCollPolygon;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

@SuppressWarnings("unused")
class PolygonExtractSource extends AbstractExtractSource{

	private final IPointCollPolygon polygon;
	
	PolygonExtractSource(IPointCollPolygon polygon, Optional<ProjectionTransformation> projection) {
		super(projection);
		this.polygon = polygon;
	}

	@Override
	public Map<String, List<Condition>> getLayerConditions(String view){
		return Collections.emptyMap();
	}
	@Override
	public EnvelopeSyn getExtent() {
		return polygon.getEnvelope();
	}

	@Override
	public void applyTo(GET_EXTRACT request) {
		BOUNDARY boundary = new BOUNDARY();
		// Vertices are appended to the boundary's coordinate list in the polygon's iteration
		// order.
		boundary.getCOORDS().addAll(ExtractSourceBuilder.toCoords(polygon));
		request.setBOUNDARY(boundary);
	}

	@Override
	public void applyTo(GET_EXTRACT_RASTER request) {
		request.setEXTENT( ExtractSourceBuilder.toExtent(polygon.getEnvelope()));
	}

	@Override
	public long getFeatureLimit() {
		// The limit is the polygon's unsigned area rounded up, so an area of 10.2 gives 11; unlike
		// the rectangle source, it uses the shape's own area rather than its envelope's.
		return (long) Math.ceil(polygon.getUnsignedArea());
	}

	@Override
	public double getResolutionX() {
		return polygon.getEnvelope().getWidth();
	}

	@Override
	public double getResolutionY() {
		return polygon.getEnvelope().getHeight();
	}
	
	

	
}
