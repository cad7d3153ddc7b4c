/*
 * Turns a stored condition into the filter for a user layer. A plain condition is wrapped in a
 * ConditionFilter as it is. A ParameterizedCondition is first copied, then bound to the
 * integer-keyed string values held by the ParameterizedFilter, then unwrapped. After unwrapping,
 * the restrictions of a BooleanExpression, or a single condition on a date column, are rebuilt by
 * ConditionBuilder.buildDateCondition from their resolved values, negation and operator.
 */
package com.tormerel.functions.impl.filtering.user.userfilter;

import com.tormerel.core.connectivity.search.condition.ConditionBuilder;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.AbstractColumnCondition;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.ParameterizedCondition;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.data.query.condition.value.ValueKey;
import com.tormerel.core.data.query.condition.value.VarParamValue;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.user.filter.lookup.ParameterizedFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Wraps a provided condition.<br>
 *
 */
public class ParameterizedConditionFunction extends LayerFilterBase {

    /**
     * Supplies the parameter values, keyed by parameter index, which are bound again on every call
     * to filter.
     */
    private final ParameterizedFilter parameterMap;
    private final Condition condition;

    /**
     * @param parameterMap not null
     * @param userLayer    not null
     * @param condition    not null
     */
    public ParameterizedConditionFunction(ParameterizedFilter parameterMap, UserLayer<?, ?> userLayer, Condition condition) {
        super(userLayer);
        this.parameterMap = parameterMap;
        this.condition = condition;
    }

    @Override
    public Filter2 filter(FilterPurpose filterPurpose) {
        // Only parameterized conditions need binding and rewriting; any other condition is wrapped
        // unchanged.
        if (this.condition instanceof ParameterizedCondition) {
            return new ConditionFilter(resolveCondition());
        }
        return new ConditionFilter(this.condition);
    }

    /**
     * @return the resolved condition based on the value of the parameters.
     */
    private Condition resolveCondition() {
        // Binding works on a copy, so the stored condition keeps its parameters unbound and can be
        // resolved again with other values on the next call.
        Condition condition = this.condition.copy();

        // 01 bind the parameter values:
        Map.Entry<Integer, String> lastVp = null;
        // Each entry binds its string value to the parameter with the same integer key; lastVp is
        // used only to know whether at least one entry was bound.
        for (Map.Entry<Integer, String> vp : this.parameterMap.getValues().entrySet()) {
            lastVp = vp;
            ((ParameterizedCondition) condition).bindParameter(new ValueKey<>(vp.getKey()), vp.getValue());
        }

        // 02 Unwrap
        condition = condition.unwrap();

        // 03 Add date restriction if needed
        if (condition instanceof BooleanExpression) {
            // Every restriction whose value list is non-empty is replaced inside the expression by
            // a date condition built from those values.
            applyParameters((BooleanExpression) condition);
        }

        // A lone column condition is rebuilt only when it is on a date column and at least one
        // parameter was bound; with an empty parameter map it is returned as unwrapped.
        if (condition instanceof AbstractColumnCondition && ((AbstractColumnCondition) condition).isDateColumn()) {
            if (lastVp != null) {
                ArrayList<String> values = valuesOf((AbstractColumnCondition) condition);
                condition = parameterCondition((AbstractColumnCondition) condition, values);
            }
        }

        return condition;
    }

    private static void applyParameters(BooleanExpression filter) {
        for (AbstractColumnCondition h : filter.getRestrictions()) {
            ArrayList<String> values = valuesOf(h);
            // Restrictions that yield no values, such as types other than CompOneParam and
            // CompChoice or an empty choice, are left as they are.
            if (!values.isEmpty()) {
                filter.substitute(h, parameterCondition(h, values));
            }
        }
    }

    /**
     * Collects a condition's values as strings: the one resolved value of a CompOneParam, or for a
     * CompChoice each plain value plus every value inside a VarParamValue, so a choice of "a" and
     * a VarParamValue holding 1 and 2 gives ["a", "1", "2"]; any other type gives an empty list.
     */
    private static ArrayList<String> valuesOf(AbstractColumnCondition h) {
        ArrayList<String> values = new ArrayList<>();

        if (h instanceof CompOneParam) {
            values.add(((CompOneParam) h).getResolvedValue().toString());
        } else if (h instanceof CompChoice) {
            for (Comparable<?> c : ((CompChoice) h).getValues()) {
                if (c instanceof VarParamValue) {
                    values.addAll(((VarParamValue) c).getValues().stream().map(String::valueOf).collect(Collectors.toList()));
                } else {
                    values.add(c.toString());
                }
            }
        }

        return values;
    }

    private static Condition parameterCondition(AbstractColumnCondition h, List<String> values) {
        DataColumn column = h.getColumn();
        // EQUAL_TO is kept for a CompChoice and for a CompOneParam whose operator matches none of
        // the enum constants.
        ComparisonOperator operator = ComparisonOperator.EQUAL_TO;
        if (h instanceof CompOneParam) {
            CompOneParam compOneParam = (CompOneParam) h;
            // The first constant in enum declaration order that the condition reports as its
            // operator wins.
            for (ComparisonOperator comparisonOperator : ComparisonOperator.values()) {
                if (compOneParam.isOperator(comparisonOperator)) {
                    operator = comparisonOperator;
                    break;
                }
            }
        }

        // The negation flag of the original restriction carries over to the built date condition.
        return ConditionBuilder.buildDateCondition(column, values, h.isNegated(), operator);
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        // Only the stored condition and the base class text are printed; the parameter map is left
        // out.
        builder.append("condition", this.condition);
        builder.append("toString()", super.toString());
        return builder.build();
    }
}
