/*
 * Wraps a point collection as a feature description whose geometry is fixed at construction, and
 * derives both its bounds and its map marker from that geometry.
 */
package com.tormerel.functions.geoserver.wms;

import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.functions.impl.marker.LocationMarker;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;

public class WmsPointFeature implements FeatureDescription {
	private IPointColl geometry;

	public WmsPointFeature(final IPointColl geometry) {
		this.geometry = geometry;
	}

	@Override
	public String getId() {
		return null;
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public LocationMarker getLayerOptions(ResolvableSymbol<?, ?> symbol) {
		// Builds a new marker on every call, pairing the stored geometry with whichever symbol the
		// caller supplies.
		return new LocationMarker(getGeometry(), symbol);
	}

	@Override
	public IPointColl getGeometry() {
		return this.geometry;
	}

	@Override
	public void setGeometry(IPointColl geometry, GeometryMode mode) {
	}

	@Override
	public EnvelopeSyn getBounds() {
		// Requires the constructor's geometry to be non-null, since the envelope is taken straight
		// from the point collection.
		return geometry.getEnvelope();
	}

	@Override
	public ICoordinate<Double> getCentroid() {
		return null;
	}

	@Override
	public void toggle() {
	}

	@Override
	public boolean isInvalidated() {
		return false;
	}

	@Override
	public GeometryMode getQuery() {
		return null;
	}
}
