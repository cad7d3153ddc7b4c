/*
 * Builds a filter collection from a FILTER_Config under an identifier from StringUtil.createUID
 * rather than from the config. Each addLayerCondition call adds one FixedConditionFunction, which
 * pairs a layer with a condition given up front.
 */
package com.tormerel.functions.impl.filtering.user.filter.config;

import com.tormerel.core.config.project.FILTER_Config;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.impl.filtering.user.userfilter.FixedConditionFunction;
import com.tormerel.functions.impl.filtering.user.tablefilter.UnsupportedTableFilter;
import com.tormerel.functions.impl.filtering.user.filter.AbstractFilterCollection;
import com.tormerel.util.StringUtil;

/**
 * The filter applied from config.
 */
public class ConfigFilter extends AbstractFilterCollection<FixedConditionFunction, UnsupportedTableFilter> {
    public ConfigFilter(FILTER_Config config) {
        super(StringUtil.createUID(), config);
    }
    public void addLayerCondition(UserLayer<?, ?> layer, Condition condition) {
        addFunction(new FixedConditionFunction(layer, condition));
    }
}
