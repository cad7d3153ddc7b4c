/*
 * Holds the optional projection shared by every extract source. It answers the projection
 * questions of ExtractContext from that projection, falling back to the unprojected reference and
 * the FORWARD direction when no projection was chosen.
 */
package com.tormerel.functions.impl.extract2;

import com.tormerel.functions.geoserver.GeoTransformation.TransformDirection;
import com.tormerel.functions.impl.extract.ExtractContext;
import com.tormerel.functions.impl.projection.ProjectionTransformation;
import com.tormerel.geom.ISpatialReference;

import java.util.Optional;

abstract class AbstractExtractSource implements ExtractContext {

	private final Optional<ProjectionTransformation> projection;
	
	AbstractExtractSource(Optional<ProjectionTransformation> projection) {
		this.projection = projection;
	}
	@Override
	public Optional<ProjectionTransformation> getSpatialFilter() {
		return projection;
	}

	@Override
	@Deprecated
	public ISpatialReference getProjectedReference(ISpatialReference reference) {
		// Without a projection the given reference comes back unchanged; otherwise the
		// projection's target reference is looked up for the direction that getCrsOf reports.
		return projection
				.map(i->i.getTargetReference(getCrsOf(reference)))
				.orElseGet(()->reference);
	}
	
	@Override
	@Deprecated
	public TransformDirection getCrsOf(ISpatialReference reference) {
		return projection
				.map(i->i.getDirection(reference,TransformDirection.FORWARD))
				.orElseGet(()->TransformDirection.FORWARD);
	}

}
