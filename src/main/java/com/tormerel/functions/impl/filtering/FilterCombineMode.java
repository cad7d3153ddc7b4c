package com.tormerel.functions.impl.filtering;

/**
 * Defines how filters should be combined
 *
 */
public enum FilterCombineMode {
	/**
	 * The filter stays alone and the other one is dropped.
	 */
	DO_NOT_COMBINE_WITH_OTHER_FILTER,
	COMBINE_WITH_OTHER_FILTER_USING_AND_OPERATOR,
	COMBINE_WITH_OTHER_FILTER_USING_OR_OPERATOR;
}
