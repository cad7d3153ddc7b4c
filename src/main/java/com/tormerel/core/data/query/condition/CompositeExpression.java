package com.tormerel.core.data.query.condition;

import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.value.ValueKey;

import java.util.HashSet;
import java.util.Set;

/**
 * A collection of conditions that are combined together using a boolean
 * operator and that supports binding parameters.
 */
public class CompositeExpression extends BooleanExpression implements ParameterizedCondition {
    /**
     * Creates a set to be added to with zero members.
     * 
     * @param combiner
     *            The {@link BooleanCombiner} to use combining the query
     *            conditions in the set.
     * @param notflag
     *            A flag indicating if this set uses an inverted sense.
     */
    public CompositeExpression(BooleanCombiner combiner, boolean notflag) {
        super(combiner, notflag);
    }

    /**
     * Creates a set initialized with the given variable length of conditions.
     * 
     * @param comb
     *            The {@link BooleanCombiner} to use combining the query
     *            conditions in the set.
     * @param notflag
     *            A flag indicating if this set uses an inverted sense.
     * @param conditions
     *            A variable set of conditions to add to the boolean expression.
     */
    public CompositeExpression(BooleanCombiner comb, boolean notflag, Condition... conditions) {
        super(comb, notflag, conditions);
    }

    @Override
    public void bindParameter(ValueKey<?> key, String value) {
        // Parameters are bound only in direct children that implement ParameterizedCondition;
        // other children are skipped.
        for (Condition cond : getConditions()) {
            if (cond instanceof ParameterizedCondition) {
                ((ParameterizedCondition) cond).bindParameter(key, value);
            }
        }
    }

    @Override
    public Set<ValueKey<?>> getParameters() {
        // A key used by several children is reported once.
        Set<ValueKey<?>> allKeys = new HashSet<>();
        for (Condition cond : getConditions()) {
            if (cond instanceof ParameterizedCondition) {
                allKeys.addAll(((ParameterizedCondition) cond).getParameters());
            }
        }
        return allKeys;
    }
}
