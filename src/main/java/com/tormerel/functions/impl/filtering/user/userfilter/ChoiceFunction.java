/*
 * Turns the values currently selected in a domain filter into a query condition that matches rows
 * whose column value is one of them. An empty selection gives a condition that is always false, so
 * a domain filter that is selected but empty hides every feature instead of lifting the
 * restriction.
 */
package com.tormerel.functions.impl.filtering.user.userfilter;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.operator.MatchOperator;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.user.filter.domain.DomainFilter;

import java.util.List;

public class ChoiceFunction extends LayerFilterBase {
    private final DomainFilter filterSource;
    private final DataColumn queryData;

    public ChoiceFunction(DomainFilter filterSource, UserLayer<?, ?> userLayer, DataColumn queryData) {
        super(userLayer);
        this.filterSource = filterSource;
        this.queryData = queryData;
    }

    @Override
    public Filter2 filter(FilterPurpose filterPurpose) {
        // The selection is read again on every call, so the next filter built picks up changes to
        // the domain filter. The purpose argument is not consulted.
        List<String> choices = this.filterSource.getSelectedValues();
        String[] choicesArray = choices.toArray(new String[choices.size()]);
        if (choicesArray.length == 0) {
            // domain filter selected, but empty, so no feature should appear.
            return new ConditionFilter(CompConstant.alwaysFalse());
        }
        CompChoice choice = new CompChoice(this.queryData, MatchOperator.CHOICE, false, choicesArray);
        choice.normalize();
        return new ConditionFilter(choice);
    }

}
