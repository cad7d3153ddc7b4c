/*
 * Wraps a single query condition as a Filter2, with equality and hashing based only on that
 * condition. A null condition stands for the empty filter, and EMPTY is the shared instance of it.
 */
package com.tormerel.functions.impl.filtering;

import com.tormerel.core.data.query.condition.Condition;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ConditionFilter implements Filter2 {
	/**
	 * Filter2.orEmpty and FilterCombiner fall back to this instance whenever a filter is missing.
	 */
	public static final Filter2 EMPTY = new ConditionFilter(null);

	private final Condition condition;

	public ConditionFilter(Condition condition) {
		this.condition = condition;
	}

	@Override
	public Condition getCondition() {
		return condition;
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append(condition != null ? condition : "<empty>");
		return builder.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((condition == null) ? 0 : condition.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		// Because classes are compared with getClass, an instance of a subclass never equals a
		// plain ConditionFilter, even when both hold the same condition.
		if (obj == null || getClass() != obj.getClass()) return false;
		ConditionFilter other = (ConditionFilter) obj;
		if (condition == null) {
			if (other.condition != null)
				return false;
		} else if (!condition.equals(other.condition))
			return false;
		return true;
	}
}
