/*
 * Enumerates two result modes, FIRST_RESULT and BEST_RESULT, with no behavior of their own.
 */
package com.tormerel.functions.impl.legend;

public enum ResultMode {
	FIRST_RESULT,
	BEST_RESULT;
}
