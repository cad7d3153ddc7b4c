package com.tormerel.core.data;

import com.tormerel.core.data.iterator.ExceptionSupplier;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.UncheckedException;

/**
 * A cursor over records (e.g. the possible values of a field): a row iterator with the cursor
 * names of its moves.
 */
public interface RecordCursor extends RowIterator, ExceptionSupplier {

	/** The failure that stopped the cursor, or null; a cursor without failures gives null. */
	default UncheckedException get3() {
		return null;
	}

	/** Same as {@link #get3()}. */
	@Override
	default UncheckedException get() {
		return get3();
	}

	/** Same as {@link #reset()}. */
	default void moveFirst() {
		reset();
	}

	/** Same as {@link #current()}. */
	default ValueSource getCurrent() {
		return current();
	}
}
