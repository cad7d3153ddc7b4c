package com.tormerel.core.data.query.condition;


import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.ThrowableUtil;

import java.util.List;

/**
 * A condition that is added to the "where" section of an SQL statement.
 * Multiple Conditions can be combined using a {@link BooleanExpression
 * BooleanExpression}.
 *
 * A Condition can be negated by setting the "negated" flag. To filter on the
 * client, use the {@link #evaluate(ValueSource) evaluate()} method.
 */
public abstract class Condition implements Cloneable {
    /**
     * When false, keeps the sense of the condition the same. When the condition is
     * true, reverses the sense of the condition when generating SQL.
     */
    protected boolean negated;

    /**
     * @param negate
     *            the initial negation flag
     */
    public Condition(boolean negate) {
        // Subclasses with a pre-built matcher should reset it when the flag changes through
        // setNegated.
        negated = negate;
    }

    /**
     * Indicates if the condition has a constant TRUE or FALSE value.
     *
     * By default, returns null.
     *
     * @return null if this condition is not constant, otherwise the constant value
     */
    public Boolean getConstantValue() {
        return null;
    }

    /**
     * @return whether this condition is nullable
     */
    public abstract boolean isNullable();

    /**
     * @return a List of each {@link DataColumn} used by this condition
     */
    public abstract List<DataColumn> getColumns();

    /**
     * @param alias
     *            the column to use
     * @return a condition using the given column
     */
    public abstract Condition withColumn(DataColumn alias);

    /**
     * @param key
     *            the column to check
     * @return true if this condition uses the given column
     */
    public abstract boolean usesColumn(DataColumn key);

    /**
     * Attempts to modify the condition representation to match an equivalent
     * condition, but simplified.
     */
    public abstract void normalize();

    /**
     * Attempts to unwrap the condition into a simpler representation, if possible.
     * This version does nothing.
     * @return the simpler expression, or "this" as default
     */
    public Condition unwrap() {
        return (this);
    }

    /**
     * Flips the negation flag, inverting the logical result of this condition.
     */
    public void negate() {
        negated = !negated;
    }

    /**
     * @return whether or not this condition is negated
     */
    public boolean isNegated() {
        return (negated);
    }

    /**
     * @param negate
     *            The new value for the condition negation flag.
     */
    public abstract void setNegated(boolean negate);

    /**
     * Evaluates this condition with the values provided by the ValueSource.
     *
     * @param values
     *            A collection of named values and types
     * @return true if the values match this condition and false if not
     */
    public abstract boolean evaluate(ValueSource values);

    /**
     * Substitute occurrences of conditional A with conditional B
     *
     * @param a
     *            condition to match
     * @param b
     *            replacement condition
     * @return b if this condition equals a, otherwise null
     */
    public Condition substitute(Condition a, Condition b) {
        Condition copy = null;

        // Equality here is by SQL text, so two different objects with the same rendering are
        // substituted.
        if (this.equals(a)) {
            copy = b;
        }

        return (copy);
    }

    /**
     * @return a copy of this object
     */
    public Condition copy() {
        try {
            // This is a shallow copy: mutable fields are shared with the original, which is why
            // subclasses override copy().
            final Object copy = super.clone();

            return ((Condition) copy);
        } catch (Exception ex) {
            throw ThrowableUtil.wrap(ex);
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;

        // Objects of any type are equal when their toString() text matches, so hashCode must also
        // come from toString() to stay consistent.
        if (this == obj) {
            // 1. trivial: comparing object to itself
            equal = true;
        } else if (obj == null) {
            // 2. trivial: comparing object to null; return false
            equal = false;
        } else {
            // conditions are equal when their SQL text is equal
            equal = toString().equals(obj.toString());
        }

        return (equal);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        return (toString().hashCode());
    }

    /**
     * Get a SQL-formatted condition. This version returns only the negation
     * prefix.
     *
     * @param dialect
     *            the execution context
     *
     * @return a SQL-formatted string
     */
    public String toString(SqlDialect dialect) {
        // Subclasses add their operator after this prefix, so it ends with a space.
        return (negated ? "NOT " : "");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // A null dialect reaches subclasses that do not override toString().
        return (toString(null));
    }

    /** {@inheritDoc} */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (copy());
    }

	/** Same as {@link #evaluate(ValueSource)}. */
	public boolean matches(ValueSource values) {
		return evaluate(values);
	}

    /** True when the condition uses no column, so it restricts no value. */
    public boolean isEmpty() {
        final List<DataColumn> columns = getColumns();
        return columns == null || columns.isEmpty();
    }

    /**
     * Same as {@link #evaluate(ValueSource)}: true when the values meet the condition.
     */
    public boolean accepts(ValueSource values) {
        return evaluate(values);
    }

    /**
     * The part of the condition that cannot be written into the SQL "where" section and is to be
     * checked on the records after the query (see {@link #evaluate(ValueSource)}): the condition
     * itself while its SQL text still names a parameter (a value not bound yet), otherwise null.
     */
    public Condition getPostFilter() {
        return com.tormerel.core.data.query.condition.value.ConditionValue.isParameterName((CharSequence) toString()) ? this : null;
    }
}
