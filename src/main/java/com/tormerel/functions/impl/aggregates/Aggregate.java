/*
 * Collects the cells of one table line into a map keyed by each cell's column title. The line is
 * named by the line title of the point the row was built from. Subclasses decide how a column is
 * evaluated and how two lines are ordered; compareTo only casts its argument and delegates to
 * compareWith.
 */
package com.tormerel.functions.impl.aggregates;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.functions.impl.points.DataPoint;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class Aggregate implements ValueSource, Comparable {
	private final Object identifierValue;
	/**
	 * Live map that getValues hands out; a repeated column title replaces the earlier value.
	 */
	private Map<Comparable<?>,Object> valuesByKey = new HashMap<Comparable<?>,Object>(); 
	
	public Aggregate(DataPoint<?> pt) {
		identifierValue = pt.getLineTitle();
		addCell(pt);
	}
	
	public void addCell(DataPoint<?> cell) {
		final Object value = cell.getValue();
		final Object previous = valuesByKey.put(cell.getColumnTitle(),value);
		// A point is linked back to this group only when its column title had no earlier non-null
		// value.
		if (null == previous) {
			cell.setGroup(this);
		}
	}
	
	protected Object valueFor(Comparable<?> key) {
		return valuesByKey.get(key);
	}
	
	protected Map<Comparable<?>,Object> getValues() {
		return valuesByKey;
	}
	
	@Override
	public abstract Object evaluate(DataColumn someKey);
	
	@Override
	public String getIdentifier() {
		return String.valueOf(identifierValue);
	}
	
	public Object getRawIdentifier() {
		return identifierValue;
	}
	
	void clearValues() {
		valuesByKey.clear();
	}
	
	public abstract int compareWith(Aggregate other);
	

	@Override
	public String toString() {
		final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		tsb.append("identifier", getIdentifier());
		return tsb.toString();
	}

	@Override
	public int compareTo(Object o) {
		return compareWith((Aggregate) o);
	}
}
