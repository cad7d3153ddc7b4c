/*
 * Wraps one Condition as a Filter2 with value semantics. Two filters are equal and hash alike when
 * their conditions are equal, including when both are null.
 */
package com.tormerel.core.authorization.access.filter;

import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.impl.filtering.Filter2;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A filter defined by a single condition.
 */
public class ConditionFilter implements Filter2 {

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
		builder.append(this.condition);
		return builder.toString();
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With prime 31 and start 1 this gives 31 + the condition's hash, or 31 for a null
		// condition.
		result = prime * result
				+ ((condition == null) ? 0 : condition.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so a subclass instance is never equal to a ConditionFilter.
		if (getClass() != obj.getClass())
			return false;
		return conditionEquals((ConditionFilter)obj);
	}

	private boolean conditionEquals(ConditionFilter other) {
		if (condition == null) {
			if (other.condition != null)
				return false;
		} else if (!condition.equals(other.condition))
			return false;
		return true;
	}
}
