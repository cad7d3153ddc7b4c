/*
 * A column condition whose result is fixed to true or false, with an optional column that is null
 * from the no-argument factories. The constructor sets the inherited negated flag to the opposite
 * of the value. getConstantValue lets BooleanExpression absorb the condition or drop it, and
 * copyWith returns this condition when it absorbs and the other condition when it is neutral. Its
 * SQL is a fixed tautology or contradiction for every dialect, and the static factories only
 * choose between true and false.
 */
package com.tormerel.core.data.query.condition;

import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.functions.impl.querying.user.fields.SearchField;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.sql.SqlDialect;

public class CompConstant extends AbstractColumnCondition
{
	private static final String TRUE_SQL  = "1 = 1";
	private static final String FALSE_SQL = "1 = 0";
	/**
	 * Flipped by negate; the inherited negated flag is not changed with it.
	 */
	private boolean value;

	private CompConstant(final DataColumn column, final boolean value) {
		super(column, !value);
		this.value = value;
	}

	public static CompConstant alwaysTrue() {
		return alwaysTrue(null);
	}

	public static CompConstant alwaysFalse() {
		return alwaysFalse(null);
	}

	public static CompConstant alwaysTrue(final DataColumn foreignKeyColumn) {
		return new CompConstant(foreignKeyColumn, true);
	}

	public static CompConstant alwaysFalse(final DataColumn foreignKeyColumn) {
		return new CompConstant(foreignKeyColumn, false);
	}

	@Override
	boolean matchValue(final Object value) {
		return this.value;
	}

	@Override
	public void negate() {
		value = !value;
	}

	@Override
	AbstractColumnCondition copyWith(final AbstractColumnCondition other, final BooleanCombiner operator) {
		// A null combiner is refused. For example alwaysTrue with OR returns itself, while
		// alwaysTrue with AND returns other, because true is neutral there.
		if (operator == null) {
			throw new IllegalArgumentException("Boolean operator cannot be null!");
		}
		if (value && operator == BooleanCombiner.OR || !value && operator == BooleanCombiner.AND) {
			return this;
		}
		return other;
	}

	@Override
	public Boolean getConstantValue() {
		return value ? Boolean.TRUE : Boolean.FALSE;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		// The superclass comparison must pass first, then the class and the value must both match.
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final CompConstant other = (CompConstant) obj;
		return value == other.value;
	}

	@Override
	public String toString() {
		return toString(null);
	}

	@Override
	public int hashCode() {
		return value ? 31 : 32;
	}

	@Override
	public String toString(SqlDialect dialect) {
		return value ? TRUE_SQL : FALSE_SQL;
	}

	public CompConstant copyConstant() {
		// The new instance's negated flag is rebuilt from value rather than copied.
		return new CompConstant(column, value);
	}

	@Override
	public Condition copy() {
		return copyConstant();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copyConstant();
	}

	/** The condition for a field without values to choose: nothing matches. */
	public static Condition emptyValue(FilterableField filterableField) {
		return alwaysFalse(filterableField);
	}

	public static CompConstant forColumn(DataColumn column) {
		return alwaysTrue(column);
	}

	/** The condition for a search field without any matching value: nothing matches. */
	public static AbstractColumnCondition forField(SearchField searchField) {
		return alwaysFalse(searchField);
	}

	public static CompConstant fromColumn(DataColumn column) {
		return alwaysTrue(column);
	}

	/** Same as {@link #alwaysTrue()}. */
	public static CompConstant minLongValue() {
		return alwaysTrue();
	}

	public static CompConstant negatedForColumn(DataColumn column) {
		return alwaysFalse(column);
	}

	/** The unrestricted condition on the search field (all its values). */
	public static Condition of(SearchField searchField) {
		return alwaysTrue(searchField);
	}

	/** Same as {@link #alwaysTrue(DataColumn)}. */
	public static Condition ofColumn(DataColumn dataColumn) {
		return alwaysTrue(dataColumn);
	}
	/** Same as {@link #alwaysTrue(DataColumn)}. */
	public static CompConstant c(DataColumn column) {
		return alwaysTrue(column);
	}

	/** Same as {@link #alwaysFalse(DataColumn)}. */
	public static CompConstant d(DataColumn column) {
		return alwaysFalse(column);
	}
}
