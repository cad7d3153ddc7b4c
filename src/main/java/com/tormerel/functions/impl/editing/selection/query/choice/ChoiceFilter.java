/*
 * Narrows a layer query to a given list of primary-column values. The constructor turns the
 * barcode list into a choice condition on the primary column, and getCondition ANDs it with
 * whatever condition the parent query supplies. The query always reports the internal display
 * target and reports itself as persisted.
 */
package com.tormerel.functions.impl.editing.selection.query.choice;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.operator.MatchOperator;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.ResultDisplayTarget;

import java.util.List;

public class ChoiceFilter extends LayerResultQuery {
    /**
     * Null when no barcodes were passed, in which case getCondition returns the parent condition
     * unchanged.
     */
    private final Condition choiceCondition;

    public ChoiceFilter(AuthorizableUserLayer primaryLayer, List<String> barcodes, List<DataColumn> visibleColumns) {
        super(primaryLayer, false, ResultDisplayTarget.INTERNAL, visibleColumns);
        // A null or empty list adds no restriction at all, rather than a choice with no values
        // that would match nothing.
        if (barcodes == null || barcodes.isEmpty()) {
            this.choiceCondition = null;
        } else {
            // toArray copies the values into a new array, so later changes to the caller's list
            // don't alter the condition.
            this.choiceCondition = new CompChoice(asQueryable().getPrimaryColumn(), MatchOperator.CHOICE, true, barcodes.toArray(new String[barcodes.size()]));
        }
    }

    @Override
    public ResultDisplayTarget getDisplayTarget() {
        return ResultDisplayTarget.INTERNAL;
    }

    @Override
    public boolean isPersisted() {
        return true;
    }

    @Override
    public Condition getCondition() {
        final Condition condition = super.getCondition();
        if (choiceCondition == null) {
            return condition;
        }
        // With parent condition A and barcodes [b1, b2], the result is AND(A, primary column
        // CHOICE {b1, b2}). Without a parent condition, only the choice is returned.
        if (condition != null) {
            final BooleanExpression expression = new BooleanExpression(BooleanCombiner.AND, false);
            expression.add(condition);
            expression.add(choiceCondition);
            return expression;
        }
        return choiceCondition;
    }
}
