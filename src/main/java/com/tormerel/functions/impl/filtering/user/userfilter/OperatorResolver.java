/*
 * Decides whether a user filter joins the combined filter with AND, with OR, or not at all, for a
 * given purpose. Checks run in a fixed order: forced-AND cases first, then the absence of a
 * session filter set, which yields no operator, then a special map-content case, and finally the
 * combine mode configured on the filter set's filter function for that purpose.
 */
package com.tormerel.functions.impl.filtering.user.userfilter;

import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.filtering.FilterCombineModes;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;

import java.util.Optional;

/**
 * Resolves the boolean operator for how user filters should be used for a given purpose<br>
 * <br>
 * Helper class for {@link FilterBuilder}
 *
 */
class OperatorResolver {

    private OperatorResolver() {
        // prevent instantiation of utility class
    }

    /**
     * Gets the boolean operator for how the specified filter should be used for the given purpose
     *
     * @param filterSource may be null
     * @param purpose      not null
     * @return not null
     */
    static Optional<BooleanCombiner> resolveOperator(LayerProvider filterSource, FilterPurpose purpose, Optional<UserFilterSet> filterSet) {
        // Forced-AND cases win before the session's filter set is looked at. Full-text filtering
        // therefore never reaches the purpose switch.
        if (isAndCase(filterSource, purpose)) {
            return Optional.of(BooleanCombiner.AND);
        }
        return resolveOptional(filterSource, purpose, filterSet);
    }

    private static boolean isAndCase(LayerProvider filterSource, FilterPurpose purpose) {
        return isLayerFiltered(filterSource, purpose) || isStaticFilter(filterSource) || isFullTextPurpose(purpose);
    }

    private static boolean isLayerFiltered(LayerProvider filterSource, FilterPurpose purpose) {
        // Calls filter(purpose) again on the provider. Any result that is the authorization
        // package's ConditionFilter is always combined with AND.
        return filterSource != null && filterSource.filter(purpose) instanceof com.tormerel.core.authorization.access.filter.ConditionFilter;
    }

    private static boolean isStaticFilter(LayerProvider filterSource) {
        return filterSource instanceof LayerTimeFilter || filterSource instanceof RangeSliderFunction ||
                filterSource instanceof SettableConditionFunction;
    }

    private static boolean isFullTextPurpose(FilterPurpose purpose) {
        return purpose == FilterPurpose.FILTERING_FULL_TEXT_QUERY_RESULT;
    }

    private static Optional<BooleanCombiner> resolveOptional(LayerProvider filterSource, FilterPurpose purpose, Optional<UserFilterSet> filterSet) {
        // The mapping function already returns an Optional, and orElseGet unwraps it. With no
        // filter set the result is empty, and FilterBuilder then drops the filter.
        return filterSet.map(((queryFilter) -> resolveWithQuery(queryFilter, filterSource, purpose)))
                .orElseGet(Optional::empty);
    }

    private static Optional<BooleanCombiner> resolveWithQuery(
            UserFilterSet filterSet, LayerProvider filterSource, FilterPurpose purpose) {
        if (isMapContentFilter(filterSource, purpose)) {
            return Optional.of(BooleanCombiner.AND);
        }

        return resolveByPurpose(filterSet, purpose);
    }

    private static boolean isMapContentFilter(LayerProvider filterSource, FilterPurpose purpose) {
        // A NullableConditionFunction used on map content is joined with AND whatever combine mode
        // the filter set has.
        return purpose == FilterPurpose.FILTERING_MAP_CONTENT && filterSource instanceof NullableConditionFunction;
    }
    
	/**
	 * Editing uses the separate editing combine mode. Any purpose not listed throws.
	 */
	private static Optional<BooleanCombiner> resolveByPurpose(UserFilterSet filterSet, FilterPurpose purpose) {
		switch (purpose) {
		case FILTERING_ATTRIBUTIVE_QUERY_RESULT:
		case FILTERING_SPATIAL_QUERY_RESULT:
		case FILTERING_MAP_CONTENT:
			return FilterCombineModes.toOperator(filterSet.getFilterFunction().getCombineMode());
		case FILTERING_WHEN_EDITING:
			return FilterCombineModes.toOperator(filterSet.getFilterFunction().getEditingCombineMode());
		default:
			throw UncheckedException.ns("Filter purpose not supported yet: " + purpose);
		}
	}
	
	
}
