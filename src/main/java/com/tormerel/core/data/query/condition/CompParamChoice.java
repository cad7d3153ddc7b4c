/*
 * An IN or RANGE condition whose choices may be ConditionValue parameters filled in at bind time.
 * bindParameter refills every choice whose key matches with the semicolon-separated parts of the
 * bound text, getParameters reports the keys of all such choices, and isNullable tells whether
 * every choice is a parameter allowing null. Copies go through duplicate2, so each copy path keeps
 * this subclass.
 */
package com.tormerel.core.data.query.condition;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.operator.MatchOperator;
import com.tormerel.core.data.query.condition.value.ConditionValue;
import com.tormerel.core.data.query.condition.value.ValueKey;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Extends {@link CompChoice} to support binding parameters to the generated query values to make a prepared statement.
 */
public class CompParamChoice extends CompChoice implements ParameterizedCondition {
    public CompParamChoice(DataColumn col, MatchOperator t, boolean nflag, Comparable<?>... vals) {
        super(col, t, nflag, vals);
    }

    public CompParamChoice duplicate2() {
        // The array goes back through the CompChoice constructor, so a CHOICE copy is sorted and
        // de-duplicated again; the copy holds the same element objects.
        return new CompParamChoice(column, type, negated, values.toArray(new Comparable[values.size()]));
    }

    @Override
    public void bindParameter(ValueKey<?> key, String value) {
        String[] allValues = new String[] {};
        // A null value, or the placeholder literal itself (compared by reference), leaves
        // allValues empty, so matched choices are only cleared. Otherwise split drops trailing
        // empty strings: "a;b;" gives "a" and "b", while "" gives one empty string.
        if (value != "no_value_placeholder_for_parametrized_condition" && value != null) {
            allValues = value.split(";");
        }
        for (Comparable condValue : values) {
            if (condValue instanceof ConditionValue) {
                if (((ConditionValue<?>) condValue).matchesKey(key)) {
                    ((ConditionValue<?>) condValue).clearValues();
                    addValues(allValues, condValue);
                }
            }
        }
    }

    private static void addValues(String[] allValues, Comparable<?> condValue) {
        for (String v : allValues) {
            ((ConditionValue) condValue).addValue((Comparable) v);
        }
    }

    @Override
    public Set<ValueKey<?>> getParameters() {
        Set<ValueKey<?>> allKeys = new HashSet<>();
        for (Comparable condValue : values) {
            if (condValue instanceof ConditionValue<?>) {
                allKeys.add(((ConditionValue<?>) condValue).getKey());
            }
        }
        return allKeys;
    }

    @Override
    public boolean isNullable() {
        List<Comparable> vals = super.getChoices();
        if (null == vals || vals.isEmpty()) {
            return true;
        }

        for (Comparable value : vals) {
            // A plain literal choice, or a parameter whose type disallows null, makes the
            // condition non-nullable; an empty list counts as nullable.
            if (!isBound(value)) {
                return false;
            }
        }

        return true;
    }

    /**
     * @param value
     *            the subject
     * 
     * @return whether the specified {@code value} is a condition value whose
     *         value type allows null
     */
    protected static boolean isBound(Comparable<?> value) {
        return (value instanceof ConditionValue<?>) && ((ConditionValue<?>) value).getValueType().allowsNull();
    }

    /**
     * duplicator
     */
    @Override
    public CompChoice duplicateChoice() {
        return this.duplicate2();
    }

    /** {@inheritDoc} */
    @Override
    public Condition copy() {
        return (duplicate2());
    }

    /** {@inheritDoc} */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (duplicate2());
    }
}
