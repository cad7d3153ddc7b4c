package com.tormerel.functions.impl.filtering.user.userfilter;

import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;

/**
 * A filter which wraps an optionally nullable condition. If the condition is null, no filtering will happen.<br>
 * <br>
 * This filter does not apply any filtering during full-text search.<br>
 * The filter will be used during querying features.
 *
 */
public class NullableConditionFunction extends LayerFilterBase {

    /**
     * A null condition means nothing has been set yet.
     */
    private Condition condition = null;

    /**
     * @param userLayer not null
     */
    public NullableConditionFunction(UserLayer<?, ?> userLayer) {
        super(userLayer);
    }

    /**
     * @param condition must be null or valid
     */
    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    @Override
    public Filter2 filter(FilterPurpose filterPurpose) {
        if (filterPurpose != FilterPurpose.FILTERING_FULL_TEXT_QUERY_RESULT) {
            // The purpose check runs first, so full-text search always gets EMPTY even when a
            // condition is set. A null condition is wrapped as it is.
            return new ConditionFilter(this.condition);
        }
        return ConditionFilter.EMPTY;
    }

}
