/*
 * Turns the token list of a GroupFilter into one Condition, giving AND precedence over OR. The
 * builder copies the group's items once. build returns a constant for an empty list and converts a
 * lone token directly. Otherwise it checks the list's parity, folds each AND with its two
 * neighbours into a two-operand expression, then joins what remains under a single OR. An
 * expression is built as a CompositeExpression rather than a plain BooleanExpression whenever an
 * operand is a ParameterizedCondition or a ParsedCondition with a wildcard.
 */
package com.tormerel.core.data.query.parsing.where.tokens;

import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.CompositeExpression;
import com.tormerel.core.data.query.condition.ParameterizedCondition;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import java.util.ArrayList;
import java.util.List;

/**
 * For coherent (re-)building of a given {@link GroupFilter}'s condition.
 */
class ComplexConditionBuilder {

    /**
     * Copied from the group at construction; groupAnds folds a separate list, so this one keeps
     * the original tokens for error messages.
     */
    private final FilterList items;

    ComplexConditionBuilder(GroupFilter tokens) {
        this.items = new FilterList(tokens.getItems());
    }

    public Condition build() {

        // An empty group places no restriction, so it matches everything.
        if (items.isEmpty()) {
            return CompConstant.alwaysTrue();
        }

        if (items.size() == 1) {
            return this.buildSingle();
        }

        return this.buildComposite();
    }

    private Condition buildSingle() {

        if (items.getAt(0) instanceof ParsedCondition) {

            ParsedCondition temp = (ParsedCondition) items.getAt(0);

            return temp.toCondition();

        } else if (items.getAt(0) instanceof ValueToken) {

            // Only the two keywords below are accepted, compared after trimming and ignoring case;
            // any other lone value raises an error.
            String singleValue = ((ValueToken) items.getAt(0)).toString().trim();

            if (singleValue.equalsIgnoreCase("ALLOW_ALL")) {
                return CompConstant.alwaysTrue();
            } else if (singleValue.equalsIgnoreCase("ALLOW_NOTHING")) {
                return CompConstant.alwaysFalse();
            }

            throw new UncheckedException(String.format("Failed to parse the filter '%s'", singleValue),
                    null, LOG_ERROR_CODE.FILTERLAYER_EXCLUDED
            );
        }

        // A lone token of any other kind, such as a bare operator, matches nothing.
        return CompConstant.alwaysFalse();
    }

    private Condition buildComposite() {

        // Only the parity is checked: a list alternating operand and operator has an odd size,
        // e.g. 3 for a OR b.
        if (isMalformed()) {
            throw this.malformedError();
        }

        return combineAll(
                groupAnds(items)
        );
    }

    // combine all AND first. it acts as grouping
    private static List<Object> groupAnds(FilterList list) {
        List<Object> items = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            items.add(list.getAt(i));
        }

        // The bounds keep both neighbours in range, and the size is re-read each pass because
        // folding shrinks the list.
        for (int i = 1; i < items.size() - 1; i++) {

            if (items.get(i) == LogicalOperator.AND) {

                Condition operation = combine(
                        BooleanCombiner.AND,
                        items.get(i - 1),
                        items.get(i + 1)
                );

                // For [a, AND, b, OR, c] at i=1, the two removals drop AND and b, giving [a, OR,
                // c]; slot 0 then becomes (a AND b) and i returns to 0, so the next pass looks at
                // index 1 again. A chain a AND b AND c therefore folds left into ((a AND b) AND
                // c).
                items.remove(i);
                items.remove(i);

                // reset the index
                items.set(--i, operation);
            }
        }

        return items;
    }

    // combine all ORs
    private static Condition combineAll(List<Object> list) {

        // Happens when every operator was AND and everything folded into one expression.
        if (list.size() == 1) {
            return toCondition(list.get(0));
        }

        // if any item is complex, the combined expression is a CompositeExpression
        BooleanExpression bop;
        if (anyComplex(list)) {
            bop = new CompositeExpression(BooleanCombiner.OR, false);
        } else {
            bop = new BooleanExpression(BooleanCombiner.OR, false);
        }

        // Operators still in the list are not Conditions or ParsedConditions, so toCondition turns
        // them into always-false operands, which leaves the OR result unchanged.
        for (Object item : list) {

            bop.add(toCondition(item));
        }

        // close the expression
        bop.close();

        return bop;
    }

    private boolean isMalformed() {
        return this.items.size() % 2 == 0;
    }

    private UncheckedException malformedError() {
        return new UncheckedException(String.format("Malformed complex condition. %s", this.items),
                null, LOG_ERROR_CODE.SQL_MALFORMED
        );
    }

    private static Condition toCondition(Object item) {

        if (item instanceof Condition) {
            return (Condition) item;
        } else if (item instanceof ParsedCondition) {
            return ((ParsedCondition) item).toCondition();
        }

        // Anything unrecognised becomes always false.
        return CompConstant.alwaysFalse();
    }

    private static boolean anyComplex(List<Object> paramObj) {

        for (Object object : paramObj) {
            if (isComplex(object)) {
                return true;
            }
        }

        return false;
    }

    // try to combine them as simple query
    // when needed, treat it as complex query
    private static Condition combine(BooleanCombiner op, Object item0, Object item1) {

        BooleanExpression bop;

        // if there is any object is complex object
        if (isComplex(item0) || isComplex(item1)) {
            bop = new CompositeExpression(op, false);
        } else {
            bop = new BooleanExpression(op, false);
        }

        // Operands of any other type are not added to the expression.
        if (item0 instanceof ParsedCondition) {
            bop.add(((ParsedCondition) item0).toCondition());
        } else if (item0 instanceof Condition) {
            bop.add((Condition) item0);
        }

        if (item1 instanceof ParsedCondition) {
            bop.add(((ParsedCondition) item1).toCondition());
        } else if (item1 instanceof Condition) {
            bop.add((Condition) item1);
        }

        // close the expression
        bop.close();

        // A plain expression that reports itself nullable after closing collapses to always false;
        // expressions classed as complex are returned unchanged.
        if (!isComplex(bop)) {
            if (bop.isNullable()) {
                return CompConstant.alwaysFalse();
            }
        }

        return bop;
    }

    private static boolean isComplex(Object item) {

        if (item instanceof ParameterizedCondition) {
            return true;
        } else if (item instanceof ParsedCondition) {
            return ((ParsedCondition) item).hasWildcard();
        }

        return false;
    }
}
