package com.tormerel.geom;

import java.io.Serializable;
import java.util.Collection;

import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.ICoordFormat;
import com.tormerel.unit.IAngle;

/**
 * An axis-parallel rectangle (extent) in a spatial reference. The two corners may be given in any
 * order; the envelope keeps the lower left (min) and the upper right (max) corner.
 */
public class EnvelopeSyn implements ISpatialReferenceAware, Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private double xmin;
	private double ymin;
	private double xmax;
	private double ymax;
	private ISpatialReference spatialReference;

	public EnvelopeSyn(ICoordinate<? extends Number> corner1, ICoordinate<? extends Number> corner2,
			ISpatialReference spatialReference) {
		this(corner1.getX().doubleValue(), corner1.getY().doubleValue(), corner2.getX().doubleValue(),
				corner2.getY().doubleValue(), spatialReference);
	}

	private EnvelopeSyn(double x1, double y1, double x2, double y2, ISpatialReference spatialReference) {
		this.xmin = Math.min(x1, x2);
		this.ymin = Math.min(y1, y2);
		this.xmax = Math.max(x1, x2);
		this.ymax = Math.max(y1, y2);
		this.spatialReference = spatialReference;
	}

	/**
	 * The envelope around a rectangle of the given size, centered on the coordinate and rotated
	 * by the angle.
	 */
	public static EnvelopeSyn getPaddedEnvelope(ICoordinate<? extends Number> center, ISpatialReference spatialReference,
			double width, double height, IAngle rotation) {
		final double cos = rotation == null ? 1d : Math.abs(rotation.cos());
		final double sin = rotation == null ? 0d : Math.abs(rotation.sin());
		final double halfWidth = (width * cos + height * sin) / 2d;
		final double halfHeight = (width * sin + height * cos) / 2d;
		final double cx = center.getX().doubleValue();
		final double cy = center.getY().doubleValue();
		return new EnvelopeSyn(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight, spatialReference);
	}

	/**
	 * The union of all envelopes (null entries skipped); null if there is none.
	 */
	public static EnvelopeSyn unionAll(Collection<? extends EnvelopeSyn> envelopes) {
		EnvelopeSyn result = null;
		if (envelopes != null) {
			for (EnvelopeSyn envelope : envelopes) {
				if (envelope != null) {
					result = result == null ? envelope.clone() : result.union(envelope);
				}
			}
		}
		return result;
	}

	public ICoordinate<Double> getMin() {
		return Coordinate.xy(xmin, ymin);
	}

	public ICoordinate<Double> getMax() {
		return Coordinate.xy(xmax, ymax);
	}

	public double getMinValue(EAxis axis) {
		switch (axis) {
		case X:
			return xmin;
		case Y:
			return ymin;
		default:
			throw new IllegalArgumentException("An envelope has no " + axis + " values");
		}
	}

	public double getMaxValue(EAxis axis) {
		switch (axis) {
		case X:
			return xmax;
		case Y:
			return ymax;
		default:
			throw new IllegalArgumentException("An envelope has no " + axis + " values");
		}
	}

	public ICoordinate<Double> getCenter() {
		return Coordinate.xy((xmin + xmax) / 2d, (ymin + ymax) / 2d);
	}

	public double getWidth() {
		return xmax - xmin;
	}

	public double getHeight() {
		return ymax - ymin;
	}

	@Override
	public ISpatialReference getSpatialReference() {
		return spatialReference;
	}

	public void setSpatialReference(ISpatialReference spatialReference) {
		this.spatialReference = spatialReference;
	}

	/** True when the envelope has no area (or holds NaN values). */
	public boolean isEmpty() {
		return !(getWidth() > 0d && getHeight() > 0d);
	}

	/** True when the coordinate lies inside or on the border. */
	public boolean contains(ICoordinate<? extends Number> coordinate) {
		final double x = coordinate.getX().doubleValue();
		final double y = coordinate.getY().doubleValue();
		return x >= xmin && x <= xmax && y >= ymin && y <= ymax;
	}

	/** True when the other envelope lies completely inside this one. */
	public boolean contains(EnvelopeSyn other) {
		return other.xmin >= xmin && other.xmax <= xmax && other.ymin >= ymin && other.ymax <= ymax;
	}

	/** True when both envelopes share at least one point. */
	public boolean intersects(EnvelopeSyn other) {
		return other != null && other.xmin <= xmax && other.xmax >= xmin && other.ymin <= ymax && other.ymax >= ymin;
	}

	/** The common part of both envelopes, null if they do not intersect. */
	public EnvelopeSyn intersection(EnvelopeSyn other) {
		if (!intersects(other)) {
			return null;
		}
		return new EnvelopeSyn(Math.max(xmin, other.xmin), Math.max(ymin, other.ymin), Math.min(xmax, other.xmax),
				Math.min(ymax, other.ymax), spatialReference);
	}

	/**
	 * The smallest envelope holding both, in this envelope's spatial reference; this envelope
	 * when the other is null. Neither envelope is changed.
	 */
	public EnvelopeSyn union(EnvelopeSyn other) {
		if (other == null) {
			return clone();
		}
		return new EnvelopeSyn(Math.min(xmin, other.xmin), Math.min(ymin, other.ymin), Math.max(xmax, other.xmax),
				Math.max(ymax, other.ymax), spatialReference);
	}

	/**
	 * Grows the envelope in place: each side moves out by the factor times the width (left and
	 * right) or the height (top and bottom); 0.1 adds 10% on each side.
	 */
	public void expandByMargin(double factor) {
		final double dx = getWidth() * factor;
		final double dy = getHeight() * factor;
		xmin -= dx;
		xmax += dx;
		ymin -= dy;
		ymax += dy;
	}

	/** Grows the envelope in place: each side moves out by the distance. */
	public void expandByDistance(double distance) {
		xmin -= distance;
		xmax += distance;
		ymin -= distance;
		ymax += distance;
	}

	/** True when both envelopes share an area (touching borders do not count). */
	public boolean overlaps(EnvelopeSyn other) {
		return other != null && other.xmin < xmax && other.xmax > xmin && other.ymin < ymax && other.ymax > ymin;
	}

	/**
	 * Writes the lower left and the upper right corner with the separators of the given params.
	 */
	public String toCoordString(ECoordStringParams params, ICoordFormat format) {
		final Coordinate<Double> min = (Coordinate<Double>) getMin();
		final Coordinate<Double> max = (Coordinate<Double>) getMax();
		final String closing = params.isCloseCoordinates() ? params.getCoordinateSeparator() : "";
		return min.toCoordString(ECoordRefSystem.XY, format, params.getValueSeparator()) + params.getCoordinateSeparator()
				+ max.toCoordString(ECoordRefSystem.XY, format, params.getValueSeparator()) + closing;
	}

	@Override
	public EnvelopeSyn clone() {
		return new EnvelopeSyn(xmin, ymin, xmax, ymax, spatialReference);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof EnvelopeSyn)) {
			return false;
		}
		final EnvelopeSyn o = (EnvelopeSyn) obj;
		return Double.compare(xmin, o.xmin) == 0 && Double.compare(ymin, o.ymin) == 0 && Double.compare(xmax, o.xmax) == 0
				&& Double.compare(ymax, o.ymax) == 0 && java.util.Objects.equals(spatialReference, o.spatialReference);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(xmin, ymin, xmax, ymax);
	}

	@Override
	public String toString() {
		return "EnvelopeSyn[" + xmin + ", " + ymin + ", " + xmax + ", " + ymax + ", " + spatialReference + "]";
	}
}
