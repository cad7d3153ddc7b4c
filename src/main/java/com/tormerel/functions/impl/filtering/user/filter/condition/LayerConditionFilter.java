/*
 * Wraps one layer in a filter collection holding a single LayerConditionFunction, built and
 * registered in the constructor. applyCondition changes that function's condition in place, and
 * copy builds a new filter with the same identifier and layer but a new function, so an applied
 * condition is not passed on.
 */
package com.tormerel.functions.impl.filtering.user.filter.condition;

import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.filtering.user.userfilter.LayerConditionFunction;
import com.tormerel.functions.impl.filtering.user.tablefilter.UnsupportedTableFilter;
import com.tormerel.functions.impl.filtering.user.filter.AbstractFilterCollection;

/**
 * Filter with a single settable condition for one layer.
 */
public class LayerConditionFilter extends AbstractFilterCollection<LayerConditionFunction, UnsupportedTableFilter> {

    private final AuthorizableUserLayer layer;
    private final LayerConditionFunction layerFilter;

    public LayerConditionFilter(final String targetFilterId, final AuthorizableUserLayer layer) {
        super(targetFilterId);
        // The check runs after super has taken the identifier, so a null layer fails before any
        // field or function is set.
        if (layer == null) {
            throw new IllegalArgumentException("Target layer is missing!");
        }
        this.layer = layer;
        this.layerFilter = new LayerConditionFunction(layer);
        addFunction(layerFilter);
    }

    public void applyCondition(final Condition condition) {
        this.layerFilter.setCondition(condition);
    }

    public LayerConditionFilter copy() {
        return new LayerConditionFilter(getIdentifier(), layer);
    }
}
