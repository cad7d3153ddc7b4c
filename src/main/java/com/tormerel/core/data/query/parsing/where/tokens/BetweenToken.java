/*
 * Collects a BETWEEN range. The bounds are trimmed in the constructor, the column is set later,
 * and toggleNegated flips a NOT. toCondition builds a CompChoice with MatchOperator.RANGE, the
 * negation and both bounds, and toString renders that condition, so a column left unset is passed
 * on as null.
 */
package com.tormerel.core.data.query.parsing.where.tokens;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.MatchOperator;
import com.tormerel.core.data.query.condition.value.ConditionValue;

public class BetweenToken implements ParsedCondition {

    private DataColumn column;
    private final String lowerBound;
    private final String upperBound;
    private boolean positive = true;

    BetweenToken(String lowerBound, String upperBound) {
        this.lowerBound = lowerBound.trim();
        this.upperBound = upperBound.trim();
    }

    DataColumn getColumn() {
        return this.column;
    }

    void setColumn(DataColumn column) {
        this.column = column;
    }

    void toggleNegated() {
        this.positive = !this.positive;
    }

    @Override
    public boolean hasWildcard() {
        // True if either bound is a parameter name, e.g. a range with one literal bound and one
        // parameter bound.
        return ConditionValue.isParameterName(this.lowerBound)
                || ConditionValue.isParameterName(this.upperBound);
    }

    @Override
    public Condition toCondition() {
        return new CompChoice(this.column, MatchOperator.RANGE, !this.positive, this.lowerBound,
                this.upperBound);
    }

    @Override
    public String toString() {
        return toCondition().toString();
    }

}
