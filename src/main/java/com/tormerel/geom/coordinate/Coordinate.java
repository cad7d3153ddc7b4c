package com.tormerel.geom.coordinate;

import java.util.Objects;

import com.tormerel.geom.EAxis;
import com.tormerel.geom.pointcoll.ICoordFormat;

/**
 * An immutable coordinate.
 *
 * @param <T> the number type of the values
 */
public class Coordinate<T extends Number> implements ICoordinate<T>, java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private static final Coordinate<Double> NULL_OBJECT = new Coordinate<Double>(Double.NaN, Double.NaN, null, null, null) {
		@Override
		public boolean isNull() {
			return true;
		}
	};

	private final T x;
	private final T y;
	private final T z;
	private final T m;
	private final Integer id;

	protected Coordinate(T x, T y, T z, T m, Integer id) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.m = m;
		this.id = id;
	}

	public static <T extends Number> Coordinate<T> xy(T x, T y) {
		return new Coordinate<T>(x, y, null, null, null);
	}

	public static <T extends Number> Coordinate<T> xyz(T x, T y, T z) {
		return new Coordinate<T>(x, y, z, null, null);
	}

	public static <T extends Number> Coordinate<T> xym(T x, T y, T m) {
		return new Coordinate<T>(x, y, null, m, null);
	}

	public static <T extends Number> Coordinate<T> xyzm(T x, T y, T z, T m) {
		return new Coordinate<T>(x, y, z, m, null);
	}

	static <T extends Number> ICoordinate<T> of(T x, T y, T z, T m, Integer id) {
		return new Coordinate<T>(x, y, z, m, id);
	}

	/** The coordinate that stands for no position. */
	public static ICoordinate<Double> getNullObject() {
		return NULL_OBJECT;
	}

	/**
	 * Parses a pixel position such as "60 5" (x, then y; separated by blanks, commas or
	 * semicolons).
	 *
	 * @throws NumberFormatException if the text does not hold two integers
	 */
	public static ICoordinate<Integer> parsePixelCoordinate(String text) {
		final String[] values = text.trim().split("[\\s,;]+");
		if (values.length < 2) {
			throw new NumberFormatException("Not a pixel coordinate: " + text);
		}
		return xy((int) Math.round(Double.parseDouble(values[0])), (int) Math.round(Double.parseDouble(values[1])));
	}

	/**
	 * Builds a world coordinate from the values of an ArcGIS REST point array: x, y, then z if
	 * hasZ, then m if hasM. With forceAxes a missing z or m value is taken as 0 instead of being
	 * left out.
	 */
	public static ICoordinate<Double> parseWorldCoordinate(Double[] values, boolean hasZ, boolean hasM, boolean forceAxes) {
		if (values == null || values.length < 2) {
			throw new IllegalArgumentException("A coordinate needs at least two values");
		}
		int index = 2;
		Double z = null;
		Double m = null;
		if (hasZ) {
			z = index < values.length ? values[index] : null;
			index++;
			if (z == null && forceAxes) {
				z = 0d;
			}
		}
		if (hasM) {
			m = index < values.length ? values[index] : null;
			if (m == null && forceAxes) {
				m = 0d;
			}
		}
		return new Coordinate<Double>(values[0], values[1], z, m, null);
	}

	/**
	 * Parses a world coordinate written as text: its values separated by blanks, commas or
	 * semicolons (x, y, then z if hasZ, then m if hasM), "NaN" for a missing value.
	 */
	public static ICoordinate<Double> parseWorldCoordinate(String text, boolean hasZ, boolean hasM, boolean forceAxes) {
		final String[] parts = text.trim().split("[\\s,;]+");
		final Double[] values = new Double[parts.length];
		for (int i = 0; i < parts.length; i++) {
			values[i] = "NaN".equalsIgnoreCase(parts[i]) ? null : Double.valueOf(parts[i]);
		}
		return parseWorldCoordinate(values, hasZ, hasM, forceAxes);
	}

	@Override
	public T getX() {
		return x;
	}

	@Override
	public T getY() {
		return y;
	}

	@Override
	public T getZ() {
		return z;
	}

	@Override
	public T getM() {
		return m;
	}

	@Override
	public T getValue(EAxis axis) {
		switch (axis) {
		case X:
			return x;
		case Y:
			return y;
		case Z:
			return z;
		case M:
			return m;
		default:
			throw new IllegalArgumentException("Unknown axis " + axis);
		}
	}

	@Override
	public Integer getIdentifier() {
		return id;
	}

	@Override
	public ICoordinate<T> copy() {
		return new Coordinate<T>(x, y, z, m, id);
	}

	@Override
	public String getValueString(EAxis axis, ICoordFormat format) {
		final T value = getValue(axis);
		return value == null ? "" : format.getValueString(value.doubleValue());
	}

	@Override
	public java.util.List<T> getValues() {
		final java.util.List<T> values = new java.util.ArrayList<>(4);
		for (T v : java.util.Arrays.asList(x, y, z, m)) {
			if (v != null) {
				values.add(v);
			}
		}
		return values;
	}

	@Override
	public boolean isSet() {
		return !isNull() && x != null && y != null && !Double.isNaN(x.doubleValue()) && !Double.isNaN(y.doubleValue());
	}

	@Override
	public boolean hasAxisM() {
		return m != null;
	}

	@Override
	public boolean hasAxisZ() {
		return z != null;
	}

	@Override
	public ICoordinate<T> withoutM() {
		return new Coordinate<T>(x, y, z, null, id);
	}

	@Override
	public boolean isNull() {
		return false;
	}

	@Override
	public EGeometryStatus getZStatus() {
		return z != null ? EGeometryStatus.HAS_COMPLETE_VALUES : EGeometryStatus.HAS_NO_VALUES;
	}

	@Override
	public EGeometryStatus getMStatus() {
		return m != null ? EGeometryStatus.HAS_COMPLETE_VALUES : EGeometryStatus.HAS_NO_VALUES;
	}

	@Override
	public EGeometryStatus getIDStatus() {
		return id != null ? EGeometryStatus.HAS_COMPLETE_VALUES : EGeometryStatus.HAS_NO_VALUES;
	}

	@Override
	public String toCoordString(ECoordRefSystem system, ICoordFormat format) {
		return toCoordString(system, format, " ");
	}

	/** As {@link #toCoordString(ECoordRefSystem, ICoordFormat)} with the given value separator. */
	public String toCoordString(ECoordRefSystem system, ICoordFormat format, String separator) {
		final StringBuilder b = new StringBuilder();
		final T first = system == ECoordRefSystem.YX ? y : x;
		final T second = system == ECoordRefSystem.YX ? x : y;
		b.append(format.getValueString(toDouble(first))).append(separator).append(format.getValueString(toDouble(second)));
		if (z != null) {
			b.append(separator).append(format.getValueString(toDouble(z)));
		}
		if (m != null) {
			if (z == null) {
				// keeps the position of m: an empty z is written as NaN
				b.append(separator).append("NaN");
			}
			b.append(separator).append(format.getValueString(toDouble(m)));
		}
		return b.toString();
	}

	private static Double toDouble(Number n) {
		return n == null ? null : n.doubleValue();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ICoordinate)) {
			return false;
		}
		final ICoordinate<?> o = (ICoordinate<?>) obj;
		return same(x, o.getX()) && same(y, o.getY()) && same(z, o.getZ()) && same(m, o.getM());
	}

	private static boolean same(Number a, Number b) {
		if (a == null || b == null) {
			return a == b;
		}
		return Double.compare(a.doubleValue(), b.doubleValue()) == 0;
	}

	@Override
	public int hashCode() {
		return Objects.hash(toDouble(x), toDouble(y), toDouble(z), toDouble(m));
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + (z != null ? ", z=" + z : "") + (m != null ? ", m=" + m : "")
				+ (id != null ? ", id=" + id : "") + ")";
	}
}
