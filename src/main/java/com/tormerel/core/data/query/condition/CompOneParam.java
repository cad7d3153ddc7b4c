/*
 * A column condition that compares the column with one fixed value through a ComparisonOperator,
 * optionally negated. matchValue tests a candidate value by converting both sides to the column's
 * generic type and comparing them, with an upper-cased text comparison as a second try. copyWith
 * uses the same matching to merge an unnegated equality with another condition on that column when
 * BooleanExpression.add combines them. toString renders the column, the operator and the formatted
 * value for a dialect.
 */
package com.tormerel.core.data.query.condition;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.data.query.condition.placeholder.ValueFormatter;
import com.tormerel.core.data.query.condition.value.ConditionValue;
import com.tormerel.core.data.query.sql.SqlDialect;

import java.util.Locale;

public class CompOneParam extends AbstractColumnCondition 
{

	private final Comparable<?> value;
	private final ComparisonOperator operator;

	public CompOneParam(final DataColumn column, final ComparisonOperator operator, final boolean negated, final Comparable<?> value) {
		super(column, negated);
		this.value = value;
		this.operator = operator;
		checkValues(value);
	}

	public boolean isOperator(final ComparisonOperator otherOperator) {
		// A negated condition reports the negation of its operator, so NOT (x op v) counts as x
		// op.negate() v.
		if (negated) {
			return operator.negate() == otherOperator;
		}
		return operator == otherOperator;
	}

	public Comparable<?> getValue() {
		return value;
	}

	@Override
	public String toString() {
		return toString(null);
	}

	@Override
	AbstractColumnCondition copyWith(final AbstractColumnCondition other, final BooleanCombiner operator) {
		// Null and constant partners decide the merge themselves. Otherwise this condition is
		// tried as the equality first; if that gives null and the partner is a CompOneParam, the
		// partner is tried as the equality.
		if (other instanceof CompConstant || other instanceof CompNull) {
			return other.copyWith(this, operator);
		}
		AbstractColumnCondition c = combineEquality(this, other, operator);
		if (c == null && other instanceof CompOneParam) {
			c = combineEquality((CompOneParam) other, this, operator);
		}
		return c;
	}
	
	private static AbstractColumnCondition combineEquality(final CompOneParam equality, final AbstractColumnCondition other, final BooleanCombiner operator)
	{
		// Only an unnegated EQUAL_TO is merged, and a string value is first formatted for the
		// column, as in matchValue. Example: x = 5 with a partner that accepts 5 gives x = 5 under
		// AND and the partner under OR; a partner that rejects 5 gives alwaysFalse under AND and
		// null under OR.
		if (equality.operator == ComparisonOperator.EQUAL_TO && !equality.negated) {
			Comparable value = equality.value;
			if (value instanceof String) {
				value = new ValueFormatter(SqlDialect.SQL92).withColumn(equality).format((String) value);
			}
			if (operator == BooleanCombiner.AND) {
				if (other.matches(value)) {
					return equality;
				} else {
					return CompConstant.alwaysFalse(equality.column);
				}
			} else if (operator == BooleanCombiner.OR) {
				if (other.matches(value)) {
					return other;
				}
			}
		}
		return null;
	}

	@Override
	public String toString(SqlDialect dialect) {
		// EQUAL_TO uses the dialect's equals operator instead of its symbol, and the dialect's
		// join operator text goes between the operator and the value; with a null dialect both
		// stay plain, giving prefix + symbol + formatted value.
		String op = this.operator.getSymbol();
		if (this.operator == ComparisonOperator.EQUAL_TO && dialect != null) {
			op = dialect.getEqualsOperator();
		}

		String repairForSqlChecker = "";
		if (dialect != null) {
			repairForSqlChecker = dialect.getJoinOperator();	
		}
		return super.toString(dialect) + op + repairForSqlChecker + (formatAny(this.value, dialect));
	}

	@Override
	boolean matchValue(final Object value) {
		// Two nulls match; exactly one null does not.
		if (this.value == null || value == null) {
			return this.value == null && value == null;
		}
		Object valueToCompare = value;
		Comparable<?> required = this.value;
		// A ConditionValue is compared by its first value, and a plain string is formatted for the
		// column first.
		if (this.value instanceof ConditionValue<?>) {
			required = ((ConditionValue<?>) this.value).getFirstValue();
		} else if (required instanceof String) {
			required = new ValueFormatter(SqlDialect.SQL92).withColumn(this).format((String) required);
		}

		ComparableConverter comparableConverter = new ComparableConverter();
		EGenericType genericType = getColumn().getGenericType();
		final Comparable<?> requiredValue = comparableConverter.toComparable(required, genericType);
		final Comparable<?> valueS = comparableConverter.toComparable(valueToCompare, genericType);
		
		// If conversion to the column type yields null on either side, the values match only if
		// both sides are null.
		if (requiredValue == null || valueS == null) {
			return requiredValue == null && valueS == null;
		}	
		
		// The candidate is the left operand and the required value is the right one.
		boolean result = operator.compare((Comparable) valueS, (Comparable) requiredValue);
		
		// fall back to a case-insensitive text comparison
		if(!result && !isNonNumericText(valueS))
		{
			result = operator.compare(String.valueOf(valueS).toUpperCase(Locale.ENGLISH), String.valueOf(requiredValue).toUpperCase(Locale.ENGLISH));
		}
		return result;
		
	}

	/**
	 * The upper-cased second comparison runs only when this returns false: for a STRING column
	 * whose value is a Number, or for which isValid() is false. Every other column type keeps the
	 * first result.
	 */
	private boolean isNonNumericText(Object valueS)
	{
		EGenericType genericType = getColumn().getGenericType();
		switch (genericType) {
		case STRING: 
			return isValid() && !(valueS instanceof Number); 
		default:
			return true;
		}
	}
	
	protected ComparisonOperator getOperatorType() {
		return operator;
	}

	public CompOneParam copyParam() {
		return new CompOneParam(this.column, this.operator, this.negated, this.value);
	}

	/** A copy of this condition, as {@link #copyParam()}; subclasses return a copy of their own type. */
	public CompOneParam copy4() {
		return copyParam();
	}

	@Override
	public int hashCode() {
		// Built from the value alone, so conditions with different columns or operators but the
		// same value share a hash.
		return this.value.hashCode();
	}

	@Override
	public Condition copy() {
		return copyParam();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copyParam();
	}

	/** Same as {@link #getValue()}; {@link CompParam} gives the value bound to its parameter instead. */
	public Comparable getResolvedValue() {
		return getValue();
	}
}
