package com.tormerel.core.data.iterator;

import com.tormerel.core.util.UncheckedException;

/**
 * Lazily supplies an exception, so it is only built when needed.
 */
@FunctionalInterface
public interface ExceptionSupplier
{
    UncheckedException get();

	/* used: this.exception = (items instanceof ExceptionSupplier) ? ((ExceptionSupplier) items).getException() : null; */

	default Object getException() {
		throw new UnsupportedOperationException("getException");
	}
}
