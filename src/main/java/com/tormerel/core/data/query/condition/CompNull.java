/*
 * A column condition that tests the column for null, built by static factories as IS NULL or,
 * negated, NOT ... IS NULL. copyWith is what BooleanExpression.add calls to merge it with another
 * condition on the same column. It hands CompConstant partners their own copyWith, folds two null
 * tests into one test or a constant, and otherwise decides by whether the partner accepts null.
 */
package com.tormerel.core.data.query.condition;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.sql.SqlDialect;

public class CompNull extends AbstractColumnCondition
{

	/**
	 * The not flag becomes the negation; only the factories below can create instances.
	 */
	private CompNull(final DataColumn column, final boolean not) {
		super(column, not);
	}

	public static CompNull isNull(final DataColumn column) {
		return new CompNull(column, false);
	}

	public static CompNull isNotNull(final DataColumn column) {
		return new CompNull(column, true);
	}

	@Override
	boolean matchValue(final Object value) {
		return value == null;
	}

	@Override
	AbstractColumnCondition copyWith(final AbstractColumnCondition other, final BooleanCombiner operator) {
		if (other instanceof CompConstant) {
			return other.copyWith(this, operator);
		}
		if (other instanceof CompNull) {
			if (equals(other)) {
				return this;
			} else {
				// Two different null tests on one column contradict each other under AND and cover
				// every row under OR, e.g. x IS NULL AND NOT x IS NULL becomes alwaysFalse(x).
				if (operator == BooleanCombiner.AND) {
					return CompConstant.alwaysFalse(column);
				} else {
					return CompConstant.alwaysTrue(column);
				}
			}
		}

		// Under AND, IS NULL survives only if the partner accepts null, otherwise nothing can
		// match; NOT IS NULL gives way to the partner. Under OR only NOT IS NULL is kept, and IS
		// NULL with another condition is not merged.
		if (operator == BooleanCombiner.AND) {
			if (!negated) {
				if (!other.matches(null)) {
					return CompConstant.alwaysFalse(column);
				} else {
					return this;
				}
			} else {
				return other;
			}
		} else if (operator == BooleanCombiner.OR) {
			if (negated) {
				return this;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return toString(null);
	}

	@Override
	public String toString(SqlDialect dialect) {
		// The dialect is ignored, so both toString forms give the same text, e.g. NOT x IS NULL.
		return (negated ? "NOT ":"") + getColumn().getName() + " IS NULL";
	}

	public CompNull copyNull() {
		return new CompNull(column, negated);
	}

	@Override
	public Condition copy() {
		return copyNull();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copyNull();
	}

	/**
	 * c, create, nullOf and of build IS NULL; d, notNullOf, forField and forColumn build NOT ...
	 * IS NULL.
	 */
	public static CompNull c(DataColumn column) {
		return isNull(column);
	}

	public static CompNull create(DataColumn column) {
		return isNull(column);
	}

	public static CompNull d(DataColumn column) {
		return isNotNull(column);
	}

	/** The condition that the field has a value (NOT field IS NULL), e.g. for the distinct values of a field. */
	public static CompNull forField(DataColumn column) {
		return isNotNull(column);
	}

	public static CompNull notNullOf(DataColumn column) {
		return isNotNull(column);
	}

	public static CompNull nullOf(DataColumn column) {
		return isNull(column);
	}

	public static CompNull of(DataColumn column) {
		return isNull(column);
	}
	/** Same as {@link #isNotNull(DataColumn)}: every row with a value in the column (the full read of a layer by its key). */
	public static CompNull forColumn(DataColumn column) {
		return isNotNull(column);
	}
}
