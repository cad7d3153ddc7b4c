/*
 * Evaluates a line of integer cells for display. Identifier columns return the line title, total
 * columns return the sum of all cells, and hour columns return the single cell stored under that
 * hour.
 */
package com.tormerel.functions.impl.aggregates;

import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.impl.keys.ColumnKey;
import com.tormerel.functions.impl.keys.HourOfDay;
import com.tormerel.functions.impl.points.DataPoint;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class TotalAggregate extends Aggregate {
	public TotalAggregate(DataPoint<?> pt) {
		super(pt);
	}
	
	@Override
	public Object evaluate(DataColumn colKey) {
		if (!(colKey instanceof ColumnKey)) {
			return null;
		}
		switch ((ColumnKey) colKey) {
		case day:
			case name:
			return getRawIdentifier();
		case d:
			case value:
			return getTotal();
		// Only h0 to h23 reach here: "h13" gives 13, then HourOfDay.H13, the key TimedPoint uses
		// as its column title.
		default:
			// hour columns are named "h" followed by the hour
			final String name = colKey.getName();
			final String hodString = name.substring(1);
			final int hodInt = Integer.valueOf(hodString);
			final HourOfDay hod = HourOfDay.fromValue(hodInt);
			return valueFor(hod);
		}
	}

	
	private int getTotal() {
		int sum = 0;
		for (Object i : getValues().values()) {
			sum += (Integer) i;
		}
		return sum;
	}
	
	@Override
	public int compareWith(Aggregate other) {
		if (!(other instanceof TotalAggregate)) {
			return -1;
		}
		// Larger totals sort first: with totals 9 and 5, the 9 row gets 5 - 9 = -4 and comes
		// before the 5 row.
		return ((TotalAggregate) other).getTotal() - getTotal();
	}
	
	@Override
	public String toString() {
		final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		tsb.append("identifier", getIdentifier());
		tsb.append("total", getTotal());
		return tsb.toString();
	}


	@Override
	public int compareTo(Object o) {
		return compareWith((Aggregate) o);
	}
}
