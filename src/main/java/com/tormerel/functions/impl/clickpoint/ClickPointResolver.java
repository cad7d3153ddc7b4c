/*
 * Turns a click point into the point a feature query should use: set the click point and
 * optionally a data source, then call resolve. When the data source provides a feature description
 * with a geometry, the click is moved onto that geometry according to its type; otherwise the
 * click point is returned unchanged. Both setters return the resolver so calls can be chained, and
 * only resolve reads the state they set.
 */
package com.tormerel.functions.impl.clickpoint;

import com.tormerel.core.data.ValueSource;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointCollMultipoint;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

/**
 * Resolves a click point, snapping it onto the geometry of the feature of the data source if there is one.
 */
public class ClickPointResolver
{
	private IPointCollSinglepoint point;
	private ValueSource dataSource;

	public ClickPointResolver setPoint(IPointCollSinglepoint point)
	{
		this.point = point;
		return this;
	}

	public ClickPointResolver setDataSource(ValueSource value)
	{
		this.dataSource = value;
		return this;
	}

	public ClickPoint resolve()
	{
		// A missing click point fails here with IllegalArgumentException before any feature is
		// looked up.
		requirePoint();

		final FeatureDescription featureDescription = resolveFeatureDescription(this.dataSource);

		return hasNoGeometry(featureDescription) ? toClickPoint() : snapToGeometry(featureDescription);
	}

	/**
	 * Sometimes featureDescription might be available, but no geometry set. Then test for geometry instead of
	 * {@code null}.
	 */
	private static boolean hasNoGeometry(FeatureDescription featureDescription)
	{
		return featureDescription == null || featureDescription.getGeometry() == null;
	}

	private void requirePoint()
	{
		if (this.point == null)
		{
			throw new IllegalArgumentException("Click point geometry is missing");
		}
	}

	private ClickPoint toClickPoint()
	{
		return new ClickPoint(this.point.getCoordinate(), this.point.getSpatialReference());
	}

	private ClickPoint snapToGeometry(FeatureDescription featureDescription)
	{
		ClickPoint resolved = null;
		// Point features replace the click with the feature's own coordinate and spatial
		// reference. Polygons keep a click that lies inside and otherwise take the closest point,
		// polylines take the closest point, and multipoints take their label point. Any other
		// geometry type leaves the result null.
		if (featureDescription.getGeometry() instanceof IPointCollSinglepoint)
		{
			resolved = fromPoint((IPointCollSinglepoint) featureDescription.getGeometry());
		}
		else if (featureDescription.getGeometry() instanceof IPointCollPolygon)
		{
			resolved = closestOnPolygon(this.point, (IPointCollPolygon) featureDescription.getGeometry());
		}
		else if (featureDescription.getGeometry() instanceof IPointCollPolyline)
		{
			resolved = closestOnPolyline(this.point, (IPointCollPolyline) featureDescription.getGeometry());
		}
		else if (featureDescription.getGeometry() instanceof IPointCollMultipoint)
		{
			resolved = labelPointOf(this.point, (IPointCollMultipoint) featureDescription.getGeometry());
		}

		return resolved;
	}

	private static ClickPoint fromPoint(IPointCollSinglepoint point)
	{
		return new ClickPoint(point.getCoordinate(), point.getSpatialReference());
	}

	private static ClickPoint closestOnPolyline(IPointCollSinglepoint point, IPointCollPolyline polyline)
	{
		// The result is paired with the click's spatial reference, not the polyline's.
		final ICoordinate closestToPolylin = polyline.getClosestPoint(point.getCoordinate(), RequestContext.getInstance());
		return new ClickPoint(closestToPolylin, point.getSpatialReference());
	}

	protected static ClickPoint closestOnPolygon(IPointCollSinglepoint pointFromWeb, IPointCollPolygon polygonFromWeb)
	{
		ICoordinate clickPoint = pointFromWeb.getCoordinate();
		// Example: a click inside the polygon keeps its own coordinate, while a click outside is
		// moved to the polygon's closest point.
		if (!polygonFromWeb.contains(pointFromWeb.getCoordinate()))
		{
			clickPoint = polygonFromWeb.getClosestPoint(pointFromWeb.getCoordinate(), RequestContext.getInstance());
		}

		return new ClickPoint(clickPoint, pointFromWeb.getSpatialReference());
	}

	protected static ClickPoint labelPointOf(IPointCollSinglepoint point, IPointCollMultipoint multipoint)
	{
		// The label point does not depend on where the user clicked; only the click's spatial
		// reference is taken from the click.
		final ICoordinate labelpoint = multipoint.getLabelpoint();
		return new ClickPoint(labelpoint, point.getSpatialReference());
	}

	private static FeatureDescription resolveFeatureDescription(ValueSource dataSource)
	{
		// Only data sources that provide feature geometry yield a description; any other source,
		// or null, gives null and so no snapping.
		return dataSource instanceof FeatureGeometryProvider
				? ((FeatureGeometryProvider) dataSource).getFeatureDescription()
				: null;
	}
}
