package com.tormerel.core.data.iterator;

import com.tormerel.core.data.ValueSource;
import com.tormerel.functions.impl.markup.Feature2;

import java.util.List;

/**
 * Typed iterator that also exposes its grouping columns.
 */
public interface GroupedRowIterator<R extends ValueSource> extends TypedRowIterator<R>
{
    List<Feature2> getColumns();

	default void forEachRow2(Object value) {
		throw new UnsupportedOperationException("forEachRow2");
	}

	default boolean next2() {
		throw new UnsupportedOperationException("next2");
	}

	default boolean size2() {
		throw new UnsupportedOperationException("size2");
	}
}
