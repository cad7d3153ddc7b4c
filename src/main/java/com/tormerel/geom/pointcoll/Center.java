package com.tormerel.geom.pointcoll;

import com.tormerel.geom.EAxis;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

import java.util.List;

/**
 * A map view's center: the center point with the scale and the rotation the map is shown at. As a
 * coordinate it is its center point ({@link #getCoordinate()}).
 */
public class Center extends PointCollPoint implements ICoordinate<Double> {

	private static final long serialVersionUID = 1L;

	private double scale;
	private final IAngle rotation;

	public Center(ICoordinate<? extends Number> coordinate, double scale, IAngle rotation, ISpatialReference spatialReference) {
		super(coordinate, spatialReference);
		this.scale = scale;
		this.rotation = rotation == null ? Angles.zero() : rotation;
	}

	public double getScale() {
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	/** The point of interest of the view: its center coordinate. */
	public ICoordinate<Double> getCenterOfInterest() {
		return getCoordinate();
	}

	/** A copy of the center (coordinate, scale, rotation, spatial reference). */
	@Override
	public Center clone() {
		return new Center(getCoordinate(), scale, rotation, getSpatialReference());
	}

	public IAngle getRotation() {
		return rotation;
	}

	/** True for the center that stands for no view. */
	public boolean isNull() {
		return getCoordinate() == null || getCoordinate().isNull();
	}

	/** True when both centers are null or their coordinates lie within the tolerance. */
	public static boolean compareCoords(Center a, Center b, double tolerance) {
		if (a == null || b == null) {
			return a == b;
		}
		final ICoordinate<Double> ca = a.getCoordinate();
		final ICoordinate<Double> cb = b.getCoordinate();
		return Math.abs(ca.getX() - cb.getX()) <= tolerance && Math.abs(ca.getY() - cb.getY()) <= tolerance;
	}

	/** True when both centers are null or their rotations (radians) differ by at most the tolerance. */
	public static boolean compareRotation(Center a, Center b, double tolerance) {
		if (a == null || b == null) {
			return a == b;
		}
		double diff = Math.abs(a.rotation.normalize().getRadianValue() - b.rotation.normalize().getRadianValue());
		diff = Math.min(diff, 2 * Math.PI - diff);
		return diff <= tolerance;
	}

	/**
	 * True when both centers are null or their scales differ by at most the tolerance, taken
	 * relative to the scale (1e-5 allows 0.001%).
	 */
	public static boolean compareScale(Center a, Center b, double tolerance) {
		if (a == null || b == null) {
			return a == b;
		}
		final double reference = Math.max(Math.abs(a.scale), Math.abs(b.scale));
		return Math.abs(a.scale - b.scale) <= tolerance * (reference == 0d ? 1d : reference);
	}

	/** True when coordinates, scales and rotations match within their tolerances. */
	public static boolean compareValues(Center a, Center b, double coordTolerance, double scaleTolerance,
			double rotationTolerance) {
		return compareCoords(a, b, coordTolerance) && compareScale(a, b, scaleTolerance)
				&& compareRotation(a, b, rotationTolerance);
	}

	@Override
	public Double getX() {
		return getCoordinate().getX();
	}

	@Override
	public Double getY() {
		return getCoordinate().getY();
	}

	@Override
	public Double getZ() {
		return getCoordinate().getZ();
	}

	@Override
	public Double getM() {
		return getCoordinate().getM();
	}

	@Override
	public Double getValue(EAxis axis) {
		return getCoordinate().getValue(axis);
	}

	@Override
	public Integer getIdentifier() {
		return getCoordinate().getIdentifier();
	}

	/** A copy of the center point (without scale and rotation). */
	@Override
	public ICoordinate<Double> copy() {
		return getCoordinate().copy();
	}

	@Override
	public boolean hasAxisM() {
		return getCoordinate().hasAxisM();
	}

	@Override
	public boolean hasAxisZ() {
		return getCoordinate().hasAxisZ();
	}

	@Override
	public ICoordinate<Double> withoutM() {
		return getCoordinate().withoutM();
	}

	@Override
	public String getValueString(EAxis axis, ICoordFormat format) {
		return getCoordinate().getValueString(axis, format);
	}

	@Override
	public List<Double> getValues() {
		return getCoordinate().getValues();
	}

	@Override
	public boolean isSet() {
		return getCoordinate() != null && getCoordinate().isSet();
	}

	@Override
	public String toCoordString(ECoordRefSystem system, ICoordFormat format) {
		return getCoordinate().toCoordString(system, format);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Center) || !super.equals(obj)) {
			return false;
		}
		final Center o = (Center) obj;
		return Double.compare(scale, o.scale) == 0 && rotation.equals(o.rotation);
	}

	@Override
	public int hashCode() {
		return super.hashCode() * 31 + Double.hashCode(scale);
	}

	@Override
	public String toString() {
		return "Center[" + getCoordinate() + ", scale=" + scale + ", rotation=" + rotation + ", " + getSpatialReference() + "]";
	}
}
