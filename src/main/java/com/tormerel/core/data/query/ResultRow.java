package com.tormerel.core.data.query;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.ColumnSet;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.ValueReader;
import com.tormerel.functions.data.field.fake.FakeField;
import com.tormerel.functions.data.raw.RawFieldSource;
import com.tormerel.functions.data.raw.RawValuePair;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represents a datarow in a {@linkplain ResultDataSet}. This class keeps the
 * row data in arrays whose references are shared with the creator.
 */
public class ResultRow implements ValueReader, RawFieldSource {

	/**
	 * The index of each column in this set must match the index of its value in values,
	 * originalValues and fields.
	 */
	private final DisplayableColumnSet columns;
	protected final Object values[];
	private final Object originalValues[];
	private final RawValuePair[] fields;


	/**
	 * Create datarow with shared arrays to the view model.
	 * @param columns DataRecord's {@link DisplayableColumnSet}, must not be null
	 * @param values represents actual value, must not be null -> reference is shared to the view
	 * @param originalValues represents original value, can be null -> reference is shared to the view
	 */
	public ResultRow(final DisplayableColumnSet columns, final Object values [], final Object originalValues[]) {
		this.columns = columns;
		this.values = values;
		this.originalValues = originalValues;
		this.fields = null;
	}


	/**
	 * Create full rec with shared arrays to the view model.
	 * Corresponding indexes in values and fields have to match.
	 * @param columns DataRecord's {@link DisplayableColumnSet}, must not be null
	 * @param values represents actual value, must not be null -> reference is shared to the view
	 * @param originalValues represents original value, can be null -> reference is shared to the view
	 * @param fields represents fields for the cell, can be null -> reference is shared to the view
	 */
	public ResultRow(final DisplayableColumnSet columns, final Object values [], final Object originalValues[], final RawValuePair fields[]) {
		this.columns = columns;
		this.values = values;
		this.originalValues = originalValues;
		this.fields = fields;
	}


	/**
	 * Returns a valid schema for the DataRecord.
	 * @return the {@link ColumnSet} of this row
	 */
	public final ColumnSet getSchema() {
		return columns;
	}


	@Override
	public Object evaluate(final DataColumn column) {
		return valueAt(column, values);
	}


	@Override
	public Object readValue(final DataColumn column) {
		// A calculated column has no original value, so its current value is returned instead.
		if ((column != null) && column.isCalculated()) {
			return evaluate(column);
		}
		// Returns null for rows built without original values.
		return valueAt(column, originalValues);
	}


	@Override
	public final Optional<RawValuePair> findField(final DataColumn dc) {
		if (fields != null) {
			final int idx = indexOf(dc);
			if (isValidIndex(fields, idx)) {
				return Optional.of(fields[idx]);
			}
		}
		return Optional.empty();
	}


	/**
	 * Writes into the shared array, so the creator of the row sees the change as well. An unknown
	 * field is ignored without error.
	 */
	public final void setValue(final FakeField field, final Object value) {
		final int fieldIndex = indexOf(field);
		if (isValidIndex(values, fieldIndex)) {
			values[fieldIndex] = value;
		}
	}


	private Object valueAt(final DataColumn column, final Object source[]) {
		if (Objects.isVoid(source)) {
			return null;
		}
		final int idx = indexOf(column);
		if (isValidIndex(source, idx)) {
			return source[idx];
		}
		return null;
	}


	/**
	 * An exact name match is preferred. A case-insensitive match is tried only when no exact match
	 * exists, and -1 means the column was not found. Throws NullPointerException when column is
	 * null.
	 */
	private int indexOf(final DataColumn column) {
		int idx = 0;
		for (final DataColumn dc : columns.getColumns()) {
			if (column.getName().equals(dc.getName())) {
				return idx;
			}
			idx++;
		}
		return indexOfIgnoreCase(column);
	}


	/**
	 * Falls back to a case-insensitive match of the column names.
	 */
	private int indexOfIgnoreCase(final DataColumn column) {
		int idx = 0;
		for (final DataColumn dc : columns.getColumns()) {
			if (column.getName().equalsIgnoreCase(dc.getName())) {
				return idx;
			}
			idx++;
		}
		return -1;
	}


	private static <T> boolean isValidIndex(final T source[], final int idx) {
		return (idx >= 0) && (idx < source.length);
	}


	@Override
	public String getIdentifier() {
		// Gives the text "null" when the primary column has no value.
		return String.valueOf(evaluate(columns.getPrimaryColumn()));
	}


	@Override
	public String toString() {
		final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		tsb.append("values", values);
		tsb.append("original_values", originalValues);
		return tsb.toString();
	}
}
