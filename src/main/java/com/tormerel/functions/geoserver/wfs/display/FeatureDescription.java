/*
 * Holds one WFS feature's geometry, the feature id string that getDescription returns, and the
 * geometry mode that came with it, and derives bounds, a label point and a location marker from
 * that geometry. toggle drops the geometry and sets the invalidated flag. setGeometry stores a new
 * geometry and mode and clears the flag, so callers check isInvalidated to know when a fresh
 * geometry is needed. Instances are marked as short-lived application cache objects with a cap of
 * 10,000.
 */
package com.tormerel.functions.geoserver.wfs.display;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.functions.impl.marker.LocationMarker;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;

import javax.xml.namespace.QName;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@CachedObject(scope = CachedObject.CacheScope.APPLI_SHORT, name = "WFS feature descriptions", maxSize = 10_000)
public class FeatureDescription implements com.tormerel.functions.geoserver.FeatureDescription {

	private IPointColl geometry;
	private final String featureId;
	private boolean invalidated;
	private GeometryMode mode;

	public FeatureDescription(final QName name, final String featureId, final IPointColl geometry,
			final GeometryMode mode) {
		super();

		this.featureId = featureId;
		this.geometry = geometry;
		this.mode = mode;
	}

	@Override
	public EnvelopeSyn getBounds() {
		// Bounds and centroid both come out null while no geometry is held, for example right
		// after toggle.
		if (getGeometry() != null) {
			return getGeometry().getEnvelope();
		}
		return null;
	}

	@Override
	public ICoordinate<Double> getCentroid() {
		if(geometry == null) {
			return null;
		}
		return geometry.getLabelpoint();
	}

	@Override
	public String getId() {
		throw UncheckedException.ns();
	}

	@Override
	public String getDescription() {
		return featureId;
	}

	@Override
	public IPointColl getGeometry() {
		return geometry;
	}

	@Override
	public void setGeometry(final IPointColl geometry, final GeometryMode mode) {
		this.geometry = geometry;
		// Setting a geometry undoes toggle, so the entry reports itself as valid again.
		invalidated = false;
		this.mode = mode;
	}

	@Override
	public LocationMarker getLayerOptions(final ResolvableSymbol<?, ?> symbol) {
		// The marker wraps whatever geometry is current, which is null after toggle.
		return new LocationMarker(
				getGeometry(), symbol);
	}

	@Override
	public void toggle() {
		invalidated = true;
		geometry = null;
	}

	@Override
	public boolean isInvalidated() {
		return invalidated;
	}

	@Override
	public GeometryMode getQuery() {
		return mode;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("featureId", featureId);
		builder.append("geometry", geometry);
		builder.append("geometryOption", mode);
		builder.append("invalidated", invalidated);
		return builder.toString();
	}
}
