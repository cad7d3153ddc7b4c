package com.tormerel.functions.impl.filtering.user.userfilter;

import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;

/**
 * A filter function which returns always a predefined query (expressed as query condition)
 */
public class FixedConditionFunction extends LayerFilterBase {
    /**
     * This field is final, so every filter call wraps the same condition regardless of purpose.
     */
    private final Condition condition;

    /**
     * @param userLayer not null
     * @param condition not null
     */
    public FixedConditionFunction(UserLayer<?, ?> userLayer, Condition condition) {
        super(userLayer);
        this.condition = condition;
    }

    @Override
    public Filter2 filter(FilterPurpose filterPurpose) {
        // The filter purpose is ignored, and every call returns a new wrapper around the same
        // condition.
        return new ConditionFilter(this.condition);
    }
}
