/*
 * Chooses how a filter is joined with the user's filter for a given purpose. Full-text queries
 * always use AND. For the other purposes, the mode configured for that purpose on the user filter
 * set's filter function is turned into an operator. An absent filter set gives no operator.
 */
package com.tormerel.functions.impl.filtering;

import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;

import java.util.Optional;

public class FilterOperatorResolver {

	private FilterOperatorResolver() {
	}

	public static Optional<BooleanCombiner> resolveOperator(FilterPurpose purpose, Optional<UserFilterSet> userFilters) {
		if (requiresAndOperator(purpose)) {
			return Optional.of(BooleanCombiner.AND);
		}

		return resolveUserOperator(purpose, userFilters);
	}

	private static boolean requiresAndOperator(FilterPurpose purpose) {
		return isFullText(purpose);
	}

	private static boolean isFullText(FilterPurpose purpose) {
		return purpose == FilterPurpose.FILTERING_FULL_TEXT_QUERY_RESULT;
	}

	private static Optional<BooleanCombiner> resolveUserOperator(FilterPurpose purpose, Optional<UserFilterSet> userFilters) {
		// An absent set yields an empty result, which makes FilterCombiner keep only the first
		// filter.
		return userFilters
				.map(filterSet -> operatorFor(filterSet, purpose))
				.orElseGet(Optional::empty);
	}

	private static Optional<BooleanCombiner> operatorFor(UserFilterSet filterSet, FilterPurpose purpose) {
		// FILTERING_FULL_TEXT_QUERY_RESULT never reaches this switch because requiresAndOperator
		// handles it first. Any other purpose without a case here throws an exception.
		switch (purpose) {
			case FILTERING_ATTRIBUTIVE_QUERY_RESULT:
				return FilterCombineModes.toOperator(filterSet.getFilterFunction().getAttributiveMode());
			case FILTERING_SPATIAL_QUERY_RESULT:
				return FilterCombineModes.toOperator(filterSet.getFilterFunction().getSpatialMode());
			case FILTERING_WHEN_EDITING:
				return FilterCombineModes.toOperator(filterSet.getFilterFunction().getEditingMode());
			case FILTERING_MAP_CONTENT:
				return FilterCombineModes.toOperator(filterSet.getFilterFunction().getMapContentMode());
			default:
				throw UncheckedException.ns("Filter purpose not supported yet: " + purpose);
		}
	}
}
