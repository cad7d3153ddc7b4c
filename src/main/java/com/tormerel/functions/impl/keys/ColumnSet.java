/*
 * Builds the column list of a statistics table from the tracking column it groups by, and reports
 * which column identifies a row. HOUR gives the hour columns plus d and day, DATE gives d and day,
 * and any other tracking column gives name and value.
 */
package com.tormerel.functions.impl.keys;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.util.FixedList;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.tracking.TrackingColumn;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ColumnSet implements DisplayableColumnSet {
	private final FixedList<ColumnIdentifier> columns = new FixedList<ColumnIdentifier>();

	protected ColumnSet() {
		// do nothing
	}

	private ColumnSet(TrackingColumn primaryColumn) {
		switch (primaryColumn) {
		case HOUR:
			for (final ColumnKey ck : ColumnKey.values()) {
				if (ck.isHourColumn()) {
					columns.add(ck);
				}
			}
		// fall thru
		case DATE:
			// After h0 to h23, the HOUR case continues here, so its set also ends with d and day.
			columns.add(ColumnKey.d);
			columns.add(ColumnKey.day);
			break;
		default:
			columns.add(ColumnKey.name);
			columns.add(ColumnKey.value);
			break;
		}
	}

	public static ColumnSet of(TrackingColumn primaryColumn) {
		return new ColumnSet(primaryColumn);
	}

	public ColumnKey findColumn(String columnName) {
		throw UncheckedException.ns();
	}

	@Override
	public List<ColumnIdentifier> getColumns() {
		return columns;
	}

	public ColumnKey pickPrimaryColumn() {
		// day is present only in HOUR or DATE sets; any other set is keyed by name.
		if (columns.contains(ColumnKey.day)) {
			return ColumnKey.day;
		}
		return ColumnKey.name;
	}

	@Override
	public GenIdentifier getNewGenIdentifier() {
		return GenIdentifier.of("statistics");
	}

	@Override
	public String toString() {
		final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		tsb.append(columns);
		return tsb.toString();
	}

	@Override
	public DataColumn getPrimaryColumn() {
		return pickPrimaryColumn();
	}

	@Override
	public DataColumn getColumn(String columnName) {
		return findColumn(columnName);
	}
}
