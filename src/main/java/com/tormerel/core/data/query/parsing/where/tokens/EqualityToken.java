/*
 * Holds one comparison of a column with one value under a ComparisonOperator, and trims the value
 * on construction. buildCondition picks the condition type by value: a parameter name becomes a
 * CompParam around a ConditionValue, and anything else becomes a CompOneParam holding the literal
 * string, neither negated. toString and toCondition each build a fresh condition.
 */
package com.tormerel.core.data.query.parsing.where.tokens;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.AbstractColumnCondition;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.CompParam;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.data.query.condition.value.ConditionValue;

public class EqualityToken implements ParsedCondition {

    private DataColumn column;
    private String value;
    private ComparisonOperator operator;

    EqualityToken(DataColumn column, ComparisonOperator operator, String value) {
        this.column = column;
        this.operator = operator;
        this.value = value.trim();
    }

    @Override
    public boolean hasWildcard() {
        return ConditionValue.isParameterName(this.value);
    }

    public AbstractColumnCondition buildCondition() {

        // Uses the same test as hasWildcard, so a token that reports a wildcard always yields a
        // CompParam.
        if (ConditionValue.isParameterName(this.value)) {
            return new CompParam(this.column, this.operator, false,
                    ConditionValue.create(this.value));
        }
        return new CompOneParam(this.column, this.operator, false, this.value);
    }

    @Override
    public String toString() {
        return this.buildCondition().toString();
    }

    @Override
    public Condition toCondition() {
        return buildCondition();
    }

}
