package com.tormerel.core.data;

import com.tormerel.functions.data.raw.RawValuePair;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import java.util.List;
import java.util.Optional;

public interface ValueSource {

	List<EditField<?>> getColumns();

	Object evaluate(DataColumn column);

	String getIdentifier();

	Optional<RawValuePair> lookup(DataColumn key);

	/* used: return data.getValue(column); */

	default Object getValue(Object value) {
		throw new UnsupportedOperationException("getValue");
	}
}
// gen2
