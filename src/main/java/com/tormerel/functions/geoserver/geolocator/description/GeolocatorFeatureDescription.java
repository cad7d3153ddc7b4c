/*
 * Describes one geolocator result as a named map item holding a single point and the geometry mode
 * it was queried with. Its identifier comes from the geolocator's getNewGenIdentifier at
 * construction. Bounds and centroid are read from the current point on each call, so they follow
 * setGeometry, which replaces the point and mode together. The annotation caches instances in a
 * short application scope of up to 10,000 entries.
 */
package com.tormerel.functions.geoserver.geolocator.description;

import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.map.AbstractNamedMapItem;
import com.tormerel.functions.geoserver.geolocator2.Geolocator;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

@CachedObject(name = "Geolocator feature descriptions", maxSize = 10_000, scope = CachedObject.CacheScope.APPLI_SHORT)
public class GeolocatorFeatureDescription extends AbstractNamedMapItem
{
	private IPointCollSinglepoint point;
	private GeometryMode queryContext;

	public GeolocatorFeatureDescription(Geolocator geolocator, String name, IPointCollSinglepoint point, GeometryMode queryContext)
	{
		super(Identifiers.ofString(geolocator.getNewGenIdentifier()), name);
		this.point = point;
		this.queryContext = queryContext;
	}

	@Override
	public void toggle()
	{
	}

	@Override
	public boolean isInvalidated()
	{
		// Never reported as invalidated, and toggle does nothing, so the item keeps its state
		// until setGeometry.
		return false;
	}

	@Override
	public GeometryMode getQuery()
	{
		return queryContext;
	}

	@Override
	public EnvelopeSyn getBounds()
	{
		return point.getEnvelope();
	}

	@Override
	public IPointColl getGeometry()
	{
		// Returns the same single-point collection that getPointColl exposes.
		return getPointColl();
	}

	@Override
	public ICoordinate<Double> getCentroid()
	{
		return point.getLabelpoint();
	}

	public IPointCollSinglepoint getPointColl()
	{
		return point;
	}

	@Override
	public void setGeometry(IPointColl point, GeometryMode queryContext)
	{
		// The cast requires a single-point collection; any other IPointColl throws
		// ClassCastException and leaves both fields unchanged.
		this.point = (IPointCollSinglepoint) point;
		this.queryContext = queryContext;
	}
}
