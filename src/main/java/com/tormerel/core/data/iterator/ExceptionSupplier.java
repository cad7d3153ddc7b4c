/*
 * Functional source of an unchecked exception; getException simply delegates to get.
 */
package com.tormerel.core.data.iterator;

import com.tormerel.core.util.UncheckedException;

@FunctionalInterface
public interface ExceptionSupplier
{
    UncheckedException get();

	/** Same as {@link #get()}. */
	default UncheckedException getException() {
		return get();
	}
}
