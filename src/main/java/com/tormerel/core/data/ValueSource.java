package com.tormerel.core.data;

import com.tormerel.functions.data.raw.RawValuePair;

import java.util.Optional;

/**
 * Something that has values per column: a row, a record, a feature.
 */
public interface ValueSource extends com.tormerel.core.util.Identifiable {

	/** The value of the column; null when there is none. */
	Object evaluate(DataColumn column);

	/** An identifier of the source (e.g. the record's key) for logs and messages. */
	String getIdentifier();

	/** Same as {@link #evaluate(DataColumn)}. */
	default Object getValue(DataColumn column) {
		return evaluate(column);
	}

	/** The raw (unconverted) value of the column; none where the source keeps no raw values. */
	default Optional<RawValuePair> lookup(DataColumn column) {
		return Optional.empty();
	}

	/** Same as {@link #evaluate(DataColumn)}. */
	default Object get(DataColumn column) {
		return evaluate(column);
	}
}
