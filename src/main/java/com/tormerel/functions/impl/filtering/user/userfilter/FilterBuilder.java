/*
 * Assembles one filter for a layer and purpose from every filter provider the session holds for
 * that layer, plus an optional externally supplied base filter. Each non-empty provider filter is
 * sorted into an OR group or an AND group by the operator OperatorResolver picks from the
 * session's current filter set. The OR group is folded into a single OR expression that joins the
 * AND terms, and the base filter is appended last. Configure the builder through the chained
 * setters first; build reads the fields.
 */
package com.tormerel.functions.impl.filtering.user.userfilter;

import com.tormerel.core.authorization.login.LoginSessions;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.ParameterizedCondition;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.value.ValueKey;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.user.SessionUserFilters;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * creates filters from different sources<br>
 * the separate filters then will be combined with either an AND or an OR operator (depends on what is defined in the
 * session).<br>
 * <br>
 *
 */

public class FilterBuilder {

    private UserLayer<?, ?> layer;
    private FilterPurpose purpose;
    /**
     * Defaults to the empty filter, so build works without setFilter and then adds no base term.
     */
    private Filter2 baseFilter = ConditionFilter.EMPTY;

    public FilterBuilder setLayer(UserLayer<?, ?> layer) {
        this.layer = layer;
        return this;
    }

    public FilterBuilder setPurpose(FilterPurpose purpose) {
        this.purpose = purpose;
        return this;
    }

    public FilterBuilder setFilter(Filter2 filter) {
        this.baseFilter = filter;
        return this;
    }

    /**
     * Example: providers give OR filters A and B and AND filter C, with base filter D. Collecting
     * puts A and B in orTerms and C in andTerms, combineTerms appends OR(A,B), and addBaseFilter
     * appends D, giving AND(C, OR(A,B), D). A lone term is returned without a wrapper.
     */
    public Filter2 build() {
        List<Filter2> orTerms = new ArrayList<>();
        List<Filter2> andTerms = new ArrayList<>();

        collectFilters(orTerms, andTerms);
        combineTerms(orTerms, andTerms);

        addBaseFilter(andTerms);
        return combineAnd(andTerms);
    }

    private void collectFilters(List<Filter2> orTerms, List<Filter2> andTerms) {
        // Uses the layer from setLayer. If setLayer or setPurpose was never called, null is passed
        // on here and to each provider.
        for (LayerProvider filterSource : SessionUserFilters.layerProviders(this.layer)) {
            addFilter(filterSource, orTerms, andTerms);
        }
    }

    private void addFilter(LayerProvider filterSource, List<Filter2> orTerms, List<Filter2> andTerms) {
        Filter2 filter = filterSource.filter(this.purpose);
        // Empty filters are dropped before any operator lookup, so neither group ever gets an
        // empty term.
        if (filter.isEmpty()) {
            return;
        }

        Optional<BooleanCombiner> operatorOpt = operatorFor(filterSource, this.purpose);
        // With no operator, for example when the session has no current filter set, the filter is
        // left out entirely.
        if (!operatorOpt.isPresent()) {
            return;
        }

        if (operatorOpt.get() == BooleanCombiner.OR) {
            orTerms.add(filter);
        } else if (operatorOpt.get() == BooleanCombiner.AND) {
            andTerms.add(filter);
        }
    }

    private static void combineTerms(List<Filter2> orTerms, List<Filter2> andTerms) {
        // A single OR term needs no OR wrapper and joins the AND terms as it is. With no OR terms,
        // nothing is added.
        if (orTerms.size() == 1) {
            andTerms.add(orTerms.get(0));
        } else if (orTerms.size() > 1) {
            andTerms.add(combineOr(orTerms));
        }
    }

    private static Filter2 combineOr(List<Filter2> andTerms) {
        BooleanExpression expr = new BooleanExpression(BooleanCombiner.OR, false);
        for (Filter2 filter : andTerms) {
            expr.add(filter.getCondition());
        }
        return new ConditionFilter(expr);
    }

    private void addBaseFilter(List<Filter2> andTerms) {
        Filter2 baseExternalFilter = this.baseFilter;
        if (baseExternalFilter.getCondition() instanceof ParameterizedCondition) {
            // the externally provided filter parameter values need to be resolved against the login session
            baseExternalFilter = resolveParameters(baseExternalFilter);
        }

        // Checked after parameter resolution, so the resolved filter decides whether a base term
        // is added.
        if (baseExternalFilter.isEmpty()) {
            return;
        }
        andTerms.add(baseExternalFilter);
    }

    /**
     * Binds each parameter to the current login session's values for that key, joined with ';', so
     * values a and b give "a;b". A key with no session values gets a fixed placeholder string, so
     * every parameter ends up bound. Binding works on the result of copy(), not on the base
     * filter's own condition. The result is the authorization package's ConditionFilter.
     */
    private static Filter2 resolveParameters(Filter2 baseExternalFilter) {
        Condition condition = baseExternalFilter.getCondition().copy();
        ParameterizedCondition parameterized = (ParameterizedCondition) condition;
        for (ValueKey paramId : parameterized.getParameters()) {
            Set<String> values = LoginSessions.getCurrent().fromSession(paramId);
            if (!values.isEmpty()) {
                parameterized.bindParameter(paramId, StringUtils.join(values, ";"));
            } else {
                parameterized.bindParameter(paramId, "no_value_placeholder_for_parametrized_condition");
            }
        }

        return new com.tormerel.core.authorization.access.filter.ConditionFilter(condition);
    }

    private static Optional<BooleanCombiner> operatorFor(LayerProvider filterSource, FilterPurpose filterPurpose) {
        return OperatorResolver.resolveOperator(filterSource, filterPurpose, SessionUserFilters.currentFilterSet());
    }

    private static Filter2 combineAnd(List<Filter2> andTerms) {
        // No terms give the empty filter, and one term is returned unwrapped. Only two or more
        // terms build an AND expression.
        if (andTerms.isEmpty()) {
            return ConditionFilter.EMPTY;
        }
        if (andTerms.size() == 1) {
            return andTerms.get(0);
        }
        BooleanExpression expr = new BooleanExpression(BooleanCombiner.AND, false);
        for (Filter2 filter : andTerms) {
            expr.add(filter.getCondition());
        }
        return new ConditionFilter(expr);
    }
}
