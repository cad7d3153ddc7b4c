package com.tormerel.core.data.query.condition;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.data.query.condition.value.ConditionValue;
import com.tormerel.core.data.query.condition.value.ValueKey;

import java.util.HashSet;
import java.util.Set;

/**
 * A condition formed using comparison operations like EQUAL TO or NOT EQUAL TO
 * and supports binding a parameter to produce a query.
 */
public class CompParam extends CompOneParam implements ParameterizedCondition {
    public CompParam(DataColumn col, ComparisonOperator ro, boolean nflag, ConditionValue<?> vals) {
        super(col, ro, nflag, vals);
    }

    public CompParam duplicateParam() {
        // The raw stored value is used here, because this class's override would return the bound
        // value instead.
        return new CompParam(column, getOperatorType(), negated, (ConditionValue<?>) super.getResolvedValue());
    }

    @Override
    public Comparable<?> getResolvedValue() {
        Comparable<?> value = super.getResolvedValue();

        // Callers see the bound value, not the parameter wrapper.
        if (!(value instanceof ConditionValue<?>)) {
            // 1. unexpected - we only accept bound conditions
            return (value);
        }

        // 2. report whatever is bound to the condition
        return (((ConditionValue<?>) value).getFirstValue());
    }

    @Override
    public void bindParameter(ValueKey<?> key, String value) {
        Comparable<?> condValue = super.getResolvedValue();

        if (!(condValue instanceof ConditionValue<?>)) {
            // 1. unexpected - we only accept bound conditions
            return;
        }

        if (((ConditionValue<?>) condValue).matchesKey(key)) {
            ((ConditionValue) condValue).setValue((Comparable) value);
        }
    }

    @Override
    public Set<ValueKey<?>> getParameters() {
        Set<ValueKey<?>> result = new HashSet<>();

        Comparable<?> value = super.getResolvedValue();

        if (!(value instanceof ConditionValue<?>)) {
            // 1. unexpected - we only accept bound conditions
            return (result);
        }

        // 2. only one possible parameter
        result.add(((ConditionValue<?>) value).getKey());

        return (result);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isNullable() {
        Comparable<?> value = super.getResolvedValue();

        if (null == value) {
            return (true);
        }

        if (value instanceof ConditionValue<?>) {
            ConditionValue<?> boundValue = (ConditionValue<?>) value;
            // Nullable unless the parameter's type is required; a plain literal is never nullable.
            return (!boundValue.getValueType().isRequired());
        } else {
            return (false);
        }
    }

    @Override
    public CompOneParam copy4() {
        return duplicateParam();
    }

    /** {@inheritDoc} */
    @Override
    public Condition copy() {
        return duplicateParam();
    }

    /** {@inheritDoc} */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return duplicateParam();
    }
}
