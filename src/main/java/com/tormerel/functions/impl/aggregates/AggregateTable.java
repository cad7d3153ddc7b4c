/*
 * Turns a list of data points into one Aggregate row per line, where the points of each line must
 * sit next to each other. The rows are then exposed through a cursor for row iteration. Rows keep
 * input order unless sortRows reorders them through their own compareTo.
 */
package com.tormerel.functions.impl.aggregates;

import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.TypedRowIterator;
import com.tormerel.functions.impl.keys.ColumnSet;
import com.tormerel.functions.impl.points.DataPoint;
import com.tormerel.functions.impl.tracking.TrackingColumn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AggregateTable implements TypedRowIterator {
	private final ColumnSet columnSet;
	private final List<Aggregate> rows;
	/**
	 * Starts before the first row, so the first next() lands on row 0; reset instead sets it to 0
	 * directly.
	 */
	private int cursor = -1;

	public static AggregateTable empty() {
		return new AggregateTable(new ArrayList<DataPoint<?>>(), ColumnSet.of(TrackingColumn.REQUEST));
	}

	public static AggregateTable of(List<DataPoint<?>> orderedPoints, ColumnSet colSet) {
		return new AggregateTable(orderedPoints, colSet);
	}

	private boolean sorted;

	protected AggregateTable(List<DataPoint<?>> orderedPoints, ColumnSet colSet) {
		columnSet = colSet;
		rows = new ArrayList<Aggregate>();
		DataPoint lastPoint = null;
		Aggregate group = null;
		for (DataPoint<?> point : orderedPoints) {
			// A new row starts whenever the line title changes by equals, so a line whose points
			// are not adjacent can add a second row.
			if (null == lastPoint || !lastPoint.hasSameLine(point)) {
				lastPoint = point;
				if (!point.hasGroup()) {
					point.createGroup();
				}
				group = point.getGroup();
				rows.add(group);
			}
			if (null != group) {
				// When the group was just created, its constructor has already stored this point,
				// so this put repeats the same key and value.
				group.addCell(point);
			}
		}
	}
	
	public void sortRows() {
		Collections.sort(rows);
		sorted = true;
	}

	@Override
	public int size() {
		if (null == rows) {
			return 0;
		}
		return rows.size();
	}

	public ColumnSet getColumnSet() {
		return columnSet;
	}

	public Aggregate getCurrentRow() {
		if (isEmpty() || cursor >= size()) {
			return null;
		}
		return rows.get(cursor);
	}

	@Override
	public void reset() {
		cursor = 0;
	}

	@Override
	public boolean next() {
		++cursor;
		return cursor < size();
	}

	@Override
	public ValueSource current() {
		return getCurrentRow();
	}

	@Override
	public DisplayableColumnSet getDataSet() {
		return getColumnSet();
	}

	/**
	 * @return <code>true</code> once the rows have been sorted by {@link #sortRows()}
	 */
	public boolean isSorted() {
		return sorted;
	}
}
