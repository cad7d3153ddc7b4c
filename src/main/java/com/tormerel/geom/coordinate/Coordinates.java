package com.tormerel.geom.coordinate;

import java.util.ArrayList;
import java.util.List;

import com.tormerel.geom.display.EScreenCorner;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

/**
 * Coordinate helpers: sums, copies and the corners of a map view.
 */
public final class Coordinates {

	private Coordinates() {
	}

	/** The sum of both coordinates (x and y). */
	public static ICoordinate<Double> sum(ICoordinate<? extends Number> a, ICoordinate<? extends Number> b) {
		return Coordinate.xy(a.getX().doubleValue() + b.getX().doubleValue(), a.getY().doubleValue() + b.getY().doubleValue());
	}

	/** Copies of the coordinates, as double coordinates. */
	public static List<ICoordinate<Double>> copy(List<? extends ICoordinate> coordinates) {
		final List<ICoordinate<Double>> result = new ArrayList<>(coordinates.size());
		for (ICoordinate<?> c : coordinates) {
			result.add(CoordinateBuilder.xyzm(c.getX(), c.getY(), c.getZ(), c.getM()).id(c.getIdentifier()).build());
		}
		return result;
	}

	/**
	 * The world coordinate of a corner of a view of width x height dots around the center, at the
	 * center's scale and rotation.
	 */
	public static ICoordinate<Double> corner(EScreenCorner corner, Center center, double width, double height,
			IResolution resolution, ILengthUnit lengthUnit) {
		return corner(corner, center.getCoordinate(), center.getScale(), center.getRotation(), width, height, resolution,
				lengthUnit);
	}

	private static ICoordinate<Double> corner(EScreenCorner corner, ICoordinate<? extends Number> center, double scale,
			IAngle rotation, double width, double height, IResolution resolution, ILengthUnit lengthUnit) {
		final double unitsPerDot = UnitUtil.getUnitsPerDot(resolution, lengthUnit, scale);
		final double halfWidth = width * unitsPerDot / 2d;
		final double halfHeight = height * unitsPerDot / 2d;
		final double cos = rotation == null ? 1d : rotation.cos();
		final double sin = rotation == null ? 0d : rotation.sin();
		final double dx = corner.getXFactor() * halfWidth;
		final double dy = corner.getYFactor() * halfHeight;
		// the screen's right axis is (cos, -sin), its up axis (sin, cos) in the world
		final double x = center.getX().doubleValue() + dx * cos + dy * sin;
		final double y = center.getY().doubleValue() - dx * sin + dy * cos;
		return Coordinate.xy(x, y);
	}

	/**
	 * The corners of the view around the center: lower left, upper left, upper right, lower right
	 * (a corner equal to the one before is left out, so an empty view gives one point).
	 */
	public static List<ICoordinate<Double>> corners(Center center, double width, double height, IResolution resolution,
			ILengthUnit lengthUnit) {
		final List<ICoordinate<Double>> result = new ArrayList<>(4);
		for (EScreenCorner c : new EScreenCorner[] { EScreenCorner.LOWER_LEFT, EScreenCorner.UPPER_LEFT,
				EScreenCorner.UPPER_RIGHT, EScreenCorner.LOWER_RIGHT }) {
			final ICoordinate<Double> coordinate = corner(c, center, width, height, resolution, lengthUnit);
			if (result.isEmpty() || !result.get(result.size() - 1).equals(coordinate)) {
				result.add(coordinate);
			}
		}
		if (result.size() > 1 && result.get(0).equals(result.get(result.size() - 1))) {
			result.remove(result.size() - 1);
		}
		return result;
	}
}
