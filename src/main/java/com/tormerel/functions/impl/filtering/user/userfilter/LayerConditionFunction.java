package com.tormerel.functions.impl.filtering.user.userfilter;

import com.tormerel.functions.data.layer.user.UserLayer;

/**
 * The filter function of a layer condition filter: it filters the layer with the condition last set,
 * and does not filter while no condition is set (see {@link NullableConditionFunction}).
 */
public class LayerConditionFunction extends NullableConditionFunction {

    /**
     * @param userLayer not null
     */
    public LayerConditionFunction(UserLayer<?, ?> userLayer) {
        super(userLayer);
    }
}
