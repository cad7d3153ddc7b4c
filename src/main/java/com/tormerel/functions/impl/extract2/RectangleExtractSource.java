/*
 * Extract source for a drawn rectangle, holding only its envelope. Both vector and raster requests
 * get that envelope as their extent, resolution is its width and height, and no per-layer
 * conditions are added.
 */
package com.tormerel.functions.impl.extract2;

import com.tormerel.comm.beans.extract.GET_EXTRACT;
import com.tormerel.comm.beans.extract.GET_EXTRACT_RASTER;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.impl.projection.ProjectionTransformation;
import com.tormerel.geom.EnvelopeSyn;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

@SuppressWarnings("unused")
class RectangleExtractSource extends AbstractExtractSource{

	private final EnvelopeSyn envelope;
	
	RectangleExtractSource(EnvelopeSyn envelope, Optional<ProjectionTransformation> projection) {
		super(projection);
		this.envelope = envelope;
	}
	
	@Override
	public Map<String, List<Condition>> getLayerConditions(String view){
		return Collections.emptyMap();
	}
	@Override
	public EnvelopeSyn getExtent() {
		return envelope;
	}

	@Override
	public void applyTo(GET_EXTRACT request) {
		request.setEXTENT(ExtractSourceBuilder.toExtent(envelope));
	}
	@Override
	public void applyTo(GET_EXTRACT_RASTER request) {
		request.setEXTENT(ExtractSourceBuilder.toExtent(envelope));
	}
	@Override
	public long getFeatureLimit() {
		// The limit is the envelope's area rounded up, so a 2.5 by 3 envelope gives 7.5 and a
		// limit of 8.
		return (long) Math.ceil(envelope.getWidth()*envelope.getHeight());
	}

	@Override
	public double getResolutionX() {
		return envelope.getWidth();
	}

	@Override
	public double getResolutionY() {
		return envelope.getHeight();
	}

	
}
