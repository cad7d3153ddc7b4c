/*
 * Builds the condition filter for one user layer, keyed by the id of that layer's query. When the
 * layer has a query with a non-null id, the constructor registers one settable condition function,
 * seeded with a default condition that depends on the config's default-feature-visibility flag.
 * Otherwise the filter holds no function and stays disabled. applyCondition swaps the live
 * condition in and out, and copy builds a fresh instance from the same inputs.
 */
package com.tormerel.functions.impl.filtering.user.filter.layer;

import com.tormerel.core.config.project.EXT_FILTER_Config;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.filtering.user.userfilter.SettableConditionFunction;
import com.tormerel.functions.impl.filtering.user.tablefilter.UnsupportedTableFilter;
import com.tormerel.functions.impl.filtering.user.filter.AbstractFilterCollection;
import com.tormerel.functions.impl.querying.user.UserQuery;

/**
 * The condition filter for one {@link AuthorizableUserLayer}.
 */
public class LayerFilter extends AbstractFilterCollection<SettableConditionFunction, UnsupportedTableFilter> {
    /**
     * Null when the layer has no usable query, so callers must check before using it.
     */
    private final AuthorizableUserLayer layer;
    /** The layer passed to the constructor, kept even when {@link #layer} is left null. */
    private final AuthorizableUserLayer sourceLayer;
    private final UserQuery query;
    private final EXT_FILTER_Config config;
    private final SettableConditionFunction filterHolder;
    /** Default condition, used when no condition is applied. */
    private final Condition condition;
    public LayerFilter(EXT_FILTER_Config config, AuthorizableUserLayer layer) {
        // A null layer throws IllegalArgumentException here, via findQuery, before any field is
        // set.
        super(queryIdOf(layer));
        this.config = config;
        this.sourceLayer = layer;
        this.query = findQuery(layer);

        if (query != null) {
            this.layer = layer;
            // The visibility flag picks between the two CompConstant builders over the layer's
            // primary column.
            this.condition = config.isDefault_Feature_Visibility() ? CompConstant.c(layer.getPrimaryColumn()) : CompConstant.d(layer.getPrimaryColumn());
            this.filterHolder = new SettableConditionFunction(layer, condition);
            
            addFunction(filterHolder);
            // With visibility on, the default condition starts disabled. With it off, it starts
            // enabled.
            if (config.isDefault_Feature_Visibility()) {
                setEnabled(false);
            }
            else {
                setEnabled(true);
            }
        }
        else {
            this.condition = null;
            this.layer = null;
            this.filterHolder = null;
            setEnabled(false);
        }
    }

    public AuthorizableUserLayer getLayer() {
        return layer;
    }

    public UserQuery getQuery() {
        return query;
    }

    private static UserQuery findQuery(final AuthorizableUserLayer layer) {
        if (null == layer) {
            throw new IllegalArgumentException("Target layer cannot be null here");
        }
        final UserQuery query = layer.getUserQuery();
        // A query counts only when both it and its id are non-null. Otherwise the caller treats
        // the layer as having no query.
        return query != null && query.getQueryId() != null ? query : null;
    }

    public static String queryIdOf(final AuthorizableUserLayer layer) {
        final UserQuery query = findQuery(layer);
        if (query != null) {
            return query.getQueryId();
        }
        else {
            return null;
        }
    }

    public void applyCondition(final Condition condition) {
        if (condition != null) {
            // Relies on filterHolder, which exists only when the layer had a query with an id.
            filterHolder.setCondition(condition);
            setEnabled(true);
        }
        else {
            // A null condition restores the default condition and the constructor's enabled state.
            filterHolder.setCondition(this.condition);
            if (config.isDefault_Feature_Visibility()) {
                setEnabled(false);
            }
            else {
                setEnabled(true);
            }
        }
    }
    
    public LayerFilter copy() {
        // Rebuilds from the original layer and config, so a condition set through applyCondition
        // is not carried over.
        return new LayerFilter(config, sourceLayer);
    }
}
