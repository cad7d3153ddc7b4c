/*
 * Maps a FilterCombineMode to the boolean operator used when joining filters.
 */
package com.tormerel.functions.impl.filtering;

import com.tormerel.core.data.query.condition.operator.BooleanCombiner;

import java.util.Optional;

public class FilterCombineModes {

	private FilterCombineModes() {
	}

	public static Optional<BooleanCombiner> toOperator(FilterCombineMode mode) {
		if (mode == FilterCombineMode.DO_NOT_COMBINE_WITH_OTHER_FILTER) {
			return Optional.empty();
		}

		// Any mode other than the AND mode, including null, yields OR.
		return mode == FilterCombineMode.COMBINE_WITH_OTHER_FILTER_USING_AND_OPERATOR ? Optional.of(BooleanCombiner.AND) : Optional.of(BooleanCombiner.OR);
	}
}
