package com.tormerel.core.data;

import com.tormerel.functions.data.raw.RawValuePair;
import java.util.Optional;

public interface ValueReader {

	Object evaluate(DataColumn column);

	Object readValue(DataColumn column);

	default Optional<RawValuePair> findField(DataColumn dc) {
		throw new UnsupportedOperationException("findField");
	}

	String getIdentifier();

	default Optional<RawValuePair> lookup(DataColumn dataColumn) {
		throw new UnsupportedOperationException("lookup");
	}
}
// gen2
