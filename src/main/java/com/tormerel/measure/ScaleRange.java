package com.tormerel.measure;

import java.util.Objects;

/**
 * A range of map scale denominators, from the smallest (most zoomed in) to the largest (most
 * zoomed out). The bounds are ordered on construction, so a range may be given in either order,
 * e.g. as an ArcGIS (minScale, maxScale) pair. 1E300 stands for no upper bound.
 *
 * @param <T> the number type of the bounds
 */
public class ScaleRange<T extends Number> {

	/** The denominator that stands for no upper bound. */
	private static final double UNBOUNDED = 1E300;

	/** The range without limits: 0 to 1E300. */
	public static final ScaleRange<Double> NO_LIMIT = new ScaleRange<Double>(0d, UNBOUNDED);

	private final T min;
	private final T max;
	private final boolean minInclusive;
	private final boolean maxInclusive;

	/** The range of the one scale. */
	public ScaleRange(T scale) {
		this(scale, scale, true, true);
	}

	public ScaleRange(T min, T max) {
		this(min, max, true, true);
	}

	public ScaleRange(T min, T max, boolean minInclusive, boolean maxInclusive) {
		if (min != null && max != null && min.doubleValue() > max.doubleValue()) {
			this.min = max;
			this.max = min;
			this.minInclusive = maxInclusive;
			this.maxInclusive = minInclusive;
		} else {
			this.min = min;
			this.max = max;
			this.minInclusive = minInclusive;
			this.maxInclusive = maxInclusive;
		}
	}

	/**
	 * Builds the range from an ArcGIS pair: minScale is the zoomed-out limit, maxScale the
	 * zoomed-in limit, 0 meaning no limit on that side.
	 */
	public static ScaleRange<Double> create(double minScale, double maxScale) {
		final double upper = minScale <= 0d ? UNBOUNDED : minScale;
		final double lower = maxScale <= 0d ? 0d : maxScale;
		if (lower == 0d && upper == UNBOUNDED) {
			return NO_LIMIT;
		}
		return new ScaleRange<Double>(lower, upper);
	}

	/** As {@link #create(double, double)}, a null bound meaning no limit. */
	public static ScaleRange<Double> fromDouble(Double minScale, Double maxScale) {
		return create(minScale == null ? 0d : minScale, maxScale == null ? 0d : maxScale);
	}

	public T getMin() {
		return min;
	}

	public T getMax() {
		return max;
	}

	public boolean contains(double scale) {
		final boolean aboveMin = min == null
				|| (minInclusive ? scale >= min.doubleValue() : scale > min.doubleValue());
		final boolean belowMax = max == null
				|| (maxInclusive ? scale <= max.doubleValue() : scale < max.doubleValue());
		return aboveMin && belowMax;
	}

	/**
	 * The overlap of both ranges, null if they do not overlap.
	 */
	public ScaleRange<Double> intersection(ScaleRange<? extends Number> other) {
		if (other == null) {
			return toDouble(this);
		}
		final double lo = Math.max(value(min, 0d), value(other.min, 0d));
		final double hi = Math.min(value(max, UNBOUNDED), value(other.max, UNBOUNDED));
		if (lo > hi) {
			return null;
		}
		return new ScaleRange<Double>(lo, hi);
	}

	private static double value(Number n, double fallback) {
		return n == null ? fallback : n.doubleValue();
	}

	private static ScaleRange<Double> toDouble(ScaleRange<? extends Number> r) {
		return new ScaleRange<Double>(value(r.min, 0d), value(r.max, UNBOUNDED), r.minInclusive, r.maxInclusive);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ScaleRange)) {
			return false;
		}
		final ScaleRange<?> o = (ScaleRange<?>) obj;
		return value(min, 0d) == value(o.min, 0d) && value(max, UNBOUNDED) == value(o.max, UNBOUNDED);
	}

	@Override
	public int hashCode() {
		return Objects.hash(value(min, 0d), value(max, UNBOUNDED));
	}

	@Override
	public String toString() {
		return "[" + min + ", " + max + "]";
	}
}
