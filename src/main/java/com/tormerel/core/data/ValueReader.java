package com.tormerel.core.data;

import com.tormerel.functions.data.raw.RawValuePair;

import java.util.Optional;

/**
 * A value source that also reads the stored value of a column and its raw field.
 */
public interface ValueReader extends ValueSource {

	/** The stored value of the column, before any conversion for display. */
	Object readValue(DataColumn column);

	/** The raw field of the column; none when the source has none for it. */
	default Optional<RawValuePair> findField(DataColumn column) {
		return Optional.empty();
	}

	@Override
	default Optional<RawValuePair> lookup(DataColumn column) {
		return findField(column);
	}
}
