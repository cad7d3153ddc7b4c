/*
 * Wraps an equality or one-of condition on a key column and also keeps the raw compared strings,
 * so lookup code can report which values were searched for. A single value becomes an equal-to
 * comparison and a list becomes a choice condition. Equality and hashing combine the inherited
 * condition with those stored strings.
 */
package com.tormerel.functions.impl.lookup;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.util.ListCopier;
import com.tormerel.functions.impl.filtering.ConditionFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Internal type of the {@link ConditionFilter}, created by the de-coding algorithms of the lookup.
 */
class LookupValueFilter extends ConditionFilter {

	/**
	 * The raw strings behind the condition, kept next to it for reporting and for equals and
	 * hashCode.
	 */
	private final List<String> values;

	LookupValueFilter(DataColumn key, String value) {
		super(new CompOneParam(key, ComparisonOperator.EQUAL_TO, false, value));
		// A null value yields an empty list, so getValues never returns null for this constructor.
		this.values = value != null ? Arrays.asList(value) : new ArrayList<>();
	}

	LookupValueFilter(DataColumn key, List<String> values) {
		super(CompChoice.create(key, values.toArray(new String[values.size()])));
		this.values = ListCopier.copy(values);
	}

	/**
	 * @return a copy of the values of the filter
	 */
	List<String> getValues() {
		return ListCopier.copy(values);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Mixes the values into the inherited hash, so filters that are equal under equals also
		// share a hash code.
		result = prime * result + ((values == null) ? 0 : values.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// Exact class match: a plain ConditionFilter with the same condition is never equal to
		// this subclass.
		if (getClass() != obj.getClass())
			return false;
		LookupValueFilter other = (LookupValueFilter) obj;
		return valuesMatch(other);
	}

	private boolean valuesMatch(LookupValueFilter obj) {
		// Null-safe comparison: two null lists match, and a null list never matches a non-null
		// one.
		if (values == null) {
			if (obj.values != null)
				return false;
		} else if (!values.equals(obj.values))
			return false;
		return true;// NOSONAR
	}

}
