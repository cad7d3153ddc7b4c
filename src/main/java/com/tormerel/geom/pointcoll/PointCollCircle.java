/*
 * Builds a circle as a 72-segment polygon ring and also keeps the exact center and radius. The
 * constructor hands the ring to the single-ring polygon superclass. Centroid, label point and area
 * are answered from the stored center and radius, not from the ring's coordinates.
 */
package com.tormerel.geom.pointcoll;

import java.util.ArrayList;
import java.util.List;

import com.tormerel.geom.EPointCollType;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;

/**
 * A circle, held as its center and radius and stored as a closed clockwise ring of
 * {@value #SEGMENTS} segments around it.
 */
public class PointCollCircle extends PointCollPolygonSP {

	private static final long serialVersionUID = 1L;

	/** The number of segments the ring approximates the circle with. */
	static final int SEGMENTS = 72;

	private final ICoordinate<Double> center;
	private final double radius;

	public PointCollCircle(ICoordinate<? extends Number> center, double radius, ISpatialReference spatialReference) {
		// The ring is built by a static helper because the superclass constructor has to run
		// before any field of this object is set.
		super(ring(center, radius), spatialReference);
		this.center = Coordinate.xy(center.getX().doubleValue(), center.getY().doubleValue());
		this.radius = radius;
	}

	private static List<ICoordinate<Double>> ring(ICoordinate<? extends Number> center, double radius) {
		final double cx = center.getX().doubleValue();
		final double cy = center.getY().doubleValue();
		final List<ICoordinate<Double>> ring = new ArrayList<>(SEGMENTS + 1);
		for (int i = 0; i < SEGMENTS; i++) {
			// clockwise, starting north
			final double angle = Math.PI / 2d - 2d * Math.PI * i / SEGMENTS;
			// At i = 0 the angle is π/2, giving (cx, cy + r). At i = 18 the angle is 0, giving (cx
			// + r, cy), so the points advance clockwise.
			ring.add(Coordinate.xy(cx + radius * Math.cos(angle), cy + radius * Math.sin(angle)));
		}
		// Repeating the first coordinate closes the ring, which then holds SEGMENTS + 1
		// coordinates.
		ring.add(ring.get(0));
		return ring;
	}

	public ICoordinate<Double> getCenter() {
		return center;
	}

	public double getRadius() {
		return radius;
	}

	@Override
	public EPointCollType getPointCollType() {
		return EPointCollType.CIRCLE;
	}

	@Override
	public ICoordinate<Double> getCentroid() {
		return center;
	}

	@Override
	public ICoordinate<Double> getLabelpoint() {
		return center;
	}

	@Override
	public double getUnsignedArea() {
		// Returns the exact πr² rather than the ring's shoelace area. For r = 1 the 72-gon covers
		// only 36·sin(5°) ≈ 3.1376, against π ≈ 3.1416.
		return Math.PI * radius * radius;
	}
}
