package com.tormerel.core.data.query;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataView;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.core.data.SingleColumnSet;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.TypedRowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.jdbc.JdbcType;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * {@linkplain TypedRowIterator} implementation for query result
 * data.
 */
public class ResultDataSet implements TypedRowIterator {

	private final List<ResultRow> rows;

	/*
	 * the schema of the result
	 */
	private final DisplayableColumnSet source;


	/**
	 * Creates a new {@linkplain ResultDataSet} from a {@link SingleColumnSet}.
	 * @param column {@link DataColumn}, must not be null
	 * @param resultSet {@link ResultSet}, must not be null
	 * @param order the desired ordering or NULL
	 */
	public ResultDataSet(final DataColumn column, final ResultSet resultSet, final RecordComparator order) {
		this(new SingleColumnSet(column), resultSet, order);
	}


	/**
	 * Creates a new {@linkplain ResultDataSet} from a {@link DataView}.
	 * @param resultSet {@link ResultSet}, must not be null
	 * @param order the desired ordering or NULL
	 * @param columns one or more DataColumns
	 */
	public ResultDataSet(final ResultSet resultSet, final RecordComparator order, final DataColumn...columns) {
		this(new DataView(columns), resultSet, order);
	}


	/**
	 * Reads every row of the result set eagerly, so the cursor methods never touch the JDBC result
	 * set again. Any failure while reading, including a SQL error, is rethrown wrapped with one
	 * message.
	 */
	private ResultDataSet(final DisplayableColumnSet source, final ResultSet resultSet, final RecordComparator order) {
		try {
			this.source = source;
			this.rows = new ArrayList<ResultRow>();
			while (resultSet.next()) {
				final List<Object> rowValues = new ArrayList<Object>();
				for (final DataColumn column : source.getColumns()) {
					// The lookup decision depends only on the primary column, so every column of
					// the row is converted or none is.
					final boolean convert = usesLookup();
					Object val = JdbcType.normalizeValue(resultSet.getObject(column.getName()));
					if (convert) {
						try {
							// The raw value is turned into a string before lookup, so a null
							// database value becomes the text "null" here.
							val = ValueConverter.converterOf(column).resolveCode(String.valueOf(val));
						} catch (final Exception ex) {
							if (Logs.JDBC.isTraceEnabled()) {
								ThrowableUtil.logTrace(Logs.JDBC, "No consistent lookup value for " + val, ex);
							}
							val = null;
						} finally {
							// A value that is missing or has no lookup match is stored as null,
							// which keeps later values in line with the column order that
							// ResultRow uses by index.
							if (val == null) {
								rowValues.add(null);
								continue;
							}
						}
					}
					if (val == null) {
						rowValues.add(null);
						continue;
					}
					rowValues.add(val);
				}
				rows.add(new ResultRow(this.source, rowValues.toArray(), null));
			}
			// Sorting happens in memory after all rows are read. A natural-sorting comparator is
			// skipped because the query order is kept as it came.
			if ((order != null) && !order.isNaturalSorting()) {
				Collections.sort(rows, order);
			}
		} catch (final Exception e) {
			throw ThrowableUtil.wrap("Failed to parse the result set", e);
		}
	}


	/**
	 * A read-only converter on the primary column marks the data as lookup codes that must be
	 * resolved to display values.
	 */
	private boolean usesLookup() {
		final ValueConverter converter = ValueConverter.converterOf(getDataSet().getPrimaryColumn());
		return (converter != null) && converter.isReadOnly();
	}


	@Override
	public DisplayableColumnSet getDataSet() {
		return source;
	}


	/*
	 * the current record index
	 */
	private int cursor;


	@Override
	public void reset() {
		cursor = 0;
	}


	/**
	 * The cursor starts at 0 and is advanced before the check, so the first call moves to the
	 * second row. Row 0 is only reachable through getCurrentRow before next2 is called.
	 */
	@Override
	public boolean next2() {
		cursor++;
		return cursor < rows.size();
	}


	/**
	 * Subtype for rows of the generic result type.
	 * @return the current row or <code>null</code>
	 */
	public ResultRow getCurrentRow() {
		if (cursor < rows.size()) {
			return rows.get(cursor);
		}
		return null;
	}


	@Override
	public int size2() {
		// The constructor always assigns rows, so this guard never applies once construction has
		// succeeded.
		if (rows == null) {
			return 0;
		}
		return rows.size();
	}


	/**
	 * This method assumes exactly one column in the dataset.
	 * @return the {@link ValueList} of the contained data.
	 */
	public ValueList toValueList() {
		// Throws IndexOutOfBoundsException when the column set is empty. A missing value is stored
		// as the text "null".
		final DataColumn column = source.getColumns().get(0);
		final String[] values = new String[rows.size()];
		int idx = 0;
		for (final ResultRow row : rows) {
			values[idx++] = String.valueOf(row.evaluate(column));
		}
		final ValueList result = ValueList.ofStrings(column, values);
		// Lookup-resolved values are flagged as unfiltered on the resulting list.
		if (usesLookup()) {
			result.markUnfiltered();
		}
		return result;
	}


	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("ResultDataSet{");
		sb.append("IViev : " + source);
		sb.append(", data : {" + rows + "}");
		sb.append("}");
		return sb.toString();
	}


	@Override
	public ValueSource current() {
		return getCurrentRow();
	}

	/** Same as {@link #size()}. */
	public int getRecordCount() {
		return size();
	}
}
