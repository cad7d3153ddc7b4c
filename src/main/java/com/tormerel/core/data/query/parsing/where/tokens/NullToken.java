/*
 * Holds a null test on a column that is set after construction; toggle flips the negation, which
 * starts off. buildNull picks CompNull.d(column) when negated and CompNull.c(column) otherwise,
 * and toString and toCondition both go through it.
 */
package com.tormerel.core.data.query.parsing.where.tokens;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.AbstractColumnCondition;
import com.tormerel.core.data.query.condition.CompNull;
import com.tormerel.core.data.query.condition.Condition;

public class NullToken implements ParsedCondition {

    private DataColumn column;
    private boolean negated;

    NullToken() {}

    void setColumn(DataColumn column) {
        this.column = column;
    }

    void toggle() {
        this.negated = !this.negated;
    }

    @Override
    public boolean hasWildcard() {
        return false;
    }

    public AbstractColumnCondition buildNull() {

        return this.negated ? CompNull.d(this.column) : CompNull.c(this.column);
    }

    @Override
    public String toString() {
        return this.buildNull().toString();
    }

    @Override
    public Condition toCondition() {
        return this.buildNull();
    }

}
