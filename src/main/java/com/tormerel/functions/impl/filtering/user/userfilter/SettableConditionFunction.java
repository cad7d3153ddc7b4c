/*
 * Holds a condition for a layer that can be replaced later. Each call wraps whichever condition
 * was set last in a new filter, whatever the purpose.
 */
package com.tormerel.functions.impl.filtering.user.userfilter;

import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;

public class SettableConditionFunction extends LayerFilterBase {

    private Condition condition;

    /**
     * @param userLayer not null
     * @param condition not null
     */
    public SettableConditionFunction(UserLayer<?, ?> userLayer, Condition condition) {
        super(userLayer);
        this.condition = condition;
    }

    /**
     * @param condition not null
     */
    public void setCondition(Condition condition) {
        // Filters already built keep the old condition; the new one is used from the next filter
        // call. OperatorResolver always combines this function's filter with AND.
        this.condition = condition;
    }

    @Override
    public Filter2 filter(FilterPurpose filterPurpose) {
        return new ConditionFilter(this.condition);
    }

}
