/*
 * Combines the first two added filters into one Filter2, and build ignores any filters added after
 * them. An empty second filter returns the first as it is. Otherwise a requested authorization, or
 * an AuthorizationFilter on either side, forces AND. Failing that, the purpose and the current
 * session's user filter set choose the operator, and with no operator only the first filter is
 * kept.
 */
package com.tormerel.functions.impl.filtering;

import com.tormerel.core.authorization.access.filter.AuthorizationFilter;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.functions.impl.filtering.user.SessionUserFilters;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class FilterCombiner {
	private List<Filter2> conditions = new ArrayList<>();
	private FilterPurpose purpose;
	private boolean authorizationRequested;

	public FilterCombiner add(Filter2 condition) {
		conditions.add(condition);
		return this;
	}

	public FilterCombiner withAuthorization() {
		this.authorizationRequested = true;
		return this;
	}

	public FilterCombiner withPurpose(FilterPurpose purpose) {
		this.purpose = purpose;

		return this;
	}

	public Filter2 build() {
		if (getFilterAt(1).isEmpty()) {
			return getFilterAt(0);
		}
		if (this.authorizationRequested) {
			// Explicit authorization skips the purpose lookup, so no session filter set is
			// consulted.
			return buildBooleanFilter(getFilterAt(0), getFilterAt(1), BooleanCombiner.AND);
		}
		return combine(getFilterAt(0), getFilterAt(1), this.purpose);
	}

	private Filter2 getFilterAt(int index) {
		// Indexes beyond the added filters read as EMPTY, so build works with zero or one added
		// filter. With none added, the empty second filter makes build return EMPTY.
		return this.conditions.size() <= index ? ConditionFilter.EMPTY : this.conditions.get(index);
	}

	private static Filter2 combine(Filter2 first, Filter2 second, FilterPurpose purpose) {
		Optional<BooleanCombiner> operator = resolveOperator(first, second, purpose);
		if (operator.isPresent()) {
			return buildBooleanFilter(first, second, operator.get());
		}

		// With no operator, the second filter is dropped and an empty first filter is normalised
		// to EMPTY.
		return emptyIfNoCondition(first);
	}

	private static Filter2 emptyIfNoCondition(Filter2 filter) {
		if (!filter.isEmpty())
			return filter;
		return ConditionFilter.EMPTY;
	}

	private static Optional<BooleanCombiner> resolveOperator(Filter2 first, Filter2 second, FilterPurpose purpose) {
		if (hasAuthorizationFilter(first, second)) {
			return Optional.of(BooleanCombiner.AND);
		}

		return resolveUserOperator(purpose);
	}

	private static Filter2 buildBooleanFilter(Filter2 first, Filter2 second, BooleanCombiner combiner) {
		// The second filter's condition is added before the first one's, and empty sides are left
		// out. An empty first filter therefore yields an expression holding only the second.
		BooleanExpression expression = new BooleanExpression(combiner, false);

		if (!second.isEmpty())
			expression.add(second.getCondition());

		if (!first.isEmpty())
			expression.add(first.getCondition());

		return new ConditionFilter(expression);
	}

	private static boolean hasAuthorizationFilter(Filter2 first, Filter2 second) {
		return first instanceof AuthorizationFilter || second instanceof AuthorizationFilter;
	}

	private static Optional<BooleanCombiner> resolveUserOperator(FilterPurpose purpose) {
		return FilterOperatorResolver.resolveOperator(purpose, SessionUserFilters.current());
	}
}
