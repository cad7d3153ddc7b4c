/*
 * Base for points placed in a grid by a line title and a column title supplied by subclasses, with
 * a value and an optional Aggregate group. Ordering, equality, hashing and hasSameLine all derive
 * from these two titles, not the value, so comparison only works between points of the same
 * concrete class.
 */
package com.tormerel.functions.impl.points;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.aggregates.Aggregate;
import com.tormerel.functions.impl.aggregates.TotalAggregate;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class DataPoint<T> implements Comparable {
	private T value;
	private Aggregate group;

	public final void setValue(T value) {
		this.value = value;
	}

	public final T getValue() {
		return value;
	}

	public final void setGroup(Aggregate group) {
		this.group = group;
	}

	public boolean hasGroup() {
		return null != group;
	}

	public void createGroup() {
		// Replaces any existing group with a new TotalAggregate built around this point.
		group = new TotalAggregate(this);
	}

	public Aggregate getGroup() {
		return group;
	}

	@Override
	public int hashCode() {
		// Hashes only the line title, so points that compare equal also share a hash.
		final HashCodeBuilder hcb = new HashCodeBuilder();
		hcb.append(getLineTitle());
		return hcb.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (null == o || !o.getClass().equals(getClass())) {
			return false;
		}
		return 0 == compareWith((DataPoint<T>) o);
	}

	public int compareWith(DataPoint<T> other) {
		if (null == other) {
			// A point sorts after null.
			return 1;
		}
		// Points of different subclasses cannot be ordered.
		if (!other.getClass().equals(getClass())) {
			throw UncheckedException.ni(other.getClass().getName());
		}
		int diff = getLineTitle().compareTo(other.getLineTitle());
		if (0 == diff) {
			// Ties on line title are settled by column title in reverse: for this column 1 and
			// other column 2, 2 compared to 1 gives 1, so this sorts after. A null column on the
			// other point leaves the tie at 0.
			final Comparable colTitle = other.getColumnTitle();
			if (null != colTitle) {
				diff = colTitle.compareTo(getColumnTitle());
			}
		}
		return diff;
	}

	public final boolean hasSameLine(DataPoint<T> other) {
		return getLineTitle().equals(other.getLineTitle());
	}

	public abstract Comparable getColumnTitle();

	public abstract Comparable getLineTitle();

	@Override
	public String toString() {
		final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		tsb.append("lineTitle", getLineTitle());
		tsb.append("columnTitle", getColumnTitle());
		tsb.append("value", getValue());
		return tsb.toString();
	}

	@Override
	public int compareTo(Object o) {
		return compareWith((DataPoint) o);
	}
}
