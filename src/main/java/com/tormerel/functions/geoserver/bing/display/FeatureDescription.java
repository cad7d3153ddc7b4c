/*
 * Holds one map feature's name, a single point geometry and the query mode that found it, and is
 * cached in the short application scope with at most 10000 entries. The constructor fixes the
 * point from the given point geometry, and setGeometry only fills the point while none is held.
 * Bounds, centroid and geometry are all read from that one point, and the item never reports
 * itself invalidated.
 */
package com.tormerel.functions.geoserver.bing.display;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.cache.CachedObject.CacheScope;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.map.AbstractNamedMapItem;
import com.tormerel.functions.geoserver.bing.BingFeatureType;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * component wrapping name and symbolized geometry information for the display
 */
@CachedObject(scope = CacheScope.APPLI_SHORT, name = "Bing feature descriptions", maxSize = 10000)
public class FeatureDescription extends AbstractNamedMapItem {

	private IPointCollSinglepoint point;
	private GeometryMode query;

	@Override
	public EnvelopeSyn getBounds() {
		// Reads the envelope of the stored point directly, so the bounds shrink to that single
		// location.
		return point.getEnvelope();
	}

	@Override
	public ICoordinate<Double> getCentroid() {
		return getPoint().getCoordinate();
	}

	/**
	 * 
	 * @return the geometry describing the item displayed on the map.
	 */
	public IPointCollSinglepoint getPoint() {
		return point;
	}

	@Override
	public void setGeometry(IPointColl geometry, GeometryMode query) {
		// Only the first coordinate is read below, so the collection must hold at least one point.
		Iterator<ICoordinate<Double>> iterator = geometry.getPointCollIterator();
		// The first geometry set wins: a holder with a point keeps it and only logs a warning, so
		// the point never changes once assigned.
		if (point == null) {
			// Coordinates after the first are dropped, and the new point keeps the source
			// geometry's spatial reference.
			point = PointCollPoint.singlepart(iterator.next(), geometry.getSpatialReference());
			this.query = query;
		} else {
			ThrowableUtil.logWarn(Logs.GEOSERVER, "ignoring an attempt to reassign geometry on Bing feature descripton", null);
		}
	}

	/**
	 * The point is set from the given point geometry.
	 */
	public FeatureDescription(BingFeatureType bingFeatureType, String featureId, IPointCollSinglepoint pointGeometry, EnvelopeSyn bounds, GeometryMode query) {
		// Hands the feature type's enum constant name and the feature id to the named-item base.
		super(bingFeatureType.name(), featureId);

		List<ICoordinate<Double>> coordinates = new ArrayList<>();
		coordinates.add(bounds.getMin());
		coordinates.add(bounds.getMax());
		for (Iterator<ICoordinate<Double>> iterator = pointGeometry.getPointCollIterator(); iterator.hasNext();)
			coordinates.add(iterator.next());

		// The given geometry object itself is stored, so getPoint returns that same instance.
		this.point = pointGeometry;
		this.query = query;
	}

	@Override
	public void toggle() {
	}

	@Override
	public boolean isInvalidated() {
		// Always false, so this item never asks to be rebuilt through this check.
		return false;
	}

	@Override
	public GeometryMode getQuery() {
		return query;
	}

	@Override
	public IPointColl getGeometry() {
		// Returns the same single point as getPoint, so geometry, centroid and bounds all describe
		// one location.
		return getPoint();
	}

}
