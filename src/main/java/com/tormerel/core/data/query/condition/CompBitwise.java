/*
 * A column condition with a logical operator and two integer comparables, rendered as the column
 * text, the operator, then left = right. It is never merged with other conditions, and its copies
 * reuse the same operator and operands.
 */
package com.tormerel.core.data.query.condition;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.operator.LogicalOperator;
import com.tormerel.core.data.query.sql.SqlDialect;

public class CompBitwise extends AbstractColumnCondition {
    protected final Comparable<Integer> left;
    protected final Comparable<Integer> right;
    protected final LogicalOperator operator;

    public CompBitwise(final DataColumn column, final LogicalOperator operator, final boolean negated,
                       final Comparable<Integer> left, final Comparable<Integer> right) {
        super(column, negated);
        this.operator = operator;
        this.left = left;
        this.right = right;
    }

    @Override
    boolean matchValue(final Object value) {
        return false;
    }

    @Override
    AbstractColumnCondition copyWith(final AbstractColumnCondition other, final BooleanCombiner operator) {
        return null;
    }

    @Override
    public String toString() {
        return toString(null);
    }

    /**
     * The dialect is only passed on to the superclass part; toString() passes null.
     */
    @Override
    public String toString(SqlDialect dialect) {
        final StringBuilder b = new StringBuilder();
        b.append(super.toString(dialect));
        b.append(" ").append(operator.toString()).append(" ");
        b.append(left);
        b.append(" = ").append(right);

        return b.toString();
    }

    /**
     * Builds a new instance from the same column, operator, negation and operands.
     */
    public CompBitwise copyBitwise() {
        return new CompBitwise(column, operator, negated, left, right);
    }

    @Override
    public Condition copy() {
        return copyBitwise();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyBitwise();
    }
}
