/*
 * Builds a choice condition from the value set of a query filter, but only when map content is
 * being filtered. For any other purpose it returns the empty filter, which FilterBuilder skips. A
 * null value set means nothing was specified and produces an always-false condition.
 */
package com.tormerel.functions.impl.filtering.user.userfilter;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.operator.MatchOperator;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.user.filter.query.QueryFilter;

import java.util.Set;

public class ChoiceSetFunction extends LayerFilterBase {
    private final QueryFilter filterSource;
    private final DataColumn queryData;

    public ChoiceSetFunction(QueryFilter filterSource, AuthorizableUserLayer userLayer, DataColumn queryData) {
        super(userLayer);
        this.filterSource = filterSource;
        this.queryData = queryData;
    }

    @Override
    public Filter2 filter(FilterPurpose filterPurpose) {
		// Every purpose other than map content leaves the layer unrestricted by this function.
		if (filterPurpose != FilterPurpose.FILTERING_MAP_CONTENT) {
			return ConditionFilter.EMPTY;
		}

		Set<String> choices = filterSource.getValues();
		// Only null counts as unspecified. A non-null empty set still goes into a choice condition
		// that has zero choices.
		if (choices != null) {
			String[] choicesArray = choices.toArray(new String[choices.size()]);
			return new ConditionFilter(new CompChoice(queryData, MatchOperator.CHOICE, false, choicesArray));
		} else {
			// no values specified => no feature should appear
			return new ConditionFilter(CompConstant.alwaysFalse());
		}
    }

    /**
     * Same as {@link #filter(FilterPurpose)}.
     */
    public Filter2 getFilter(FilterPurpose filterPurpose) {
        // Gives callers a second entry point with the same result as filter.
        return filter(filterPurpose);
    }
}
