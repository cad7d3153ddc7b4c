package com.tormerel.functions.impl.filtering;

/**
 * Constants and helpers for {@link Filter2 filters}.
 */
public final class Filters {

	/** The filter that restricts no rows: it has no condition. */
	public static final Filter2 EMPTY = ConditionFilter.EMPTY;

	private Filters() {
	}

	/**
	 * @return the given filter, or {@link #EMPTY} for null
	 */
	public static Filter2 orEmpty(final Filter2 filter) {
		return Filter2.orEmpty(filter);
	}
}
