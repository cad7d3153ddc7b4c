/*
 * Builds the ColumnFilters for all enabled filter configs once, on first use, and answers which
 * column names they use for a given layer.
 */
package com.tormerel.functions.impl.filtering.layers;

import com.tormerel.core.config.project.FILTER_Config;
import com.tormerel.core.config.project.FILTER_FUNCTION_Config;
import com.tormerel.functions.geoserver.QueryableLayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

/**
 * Collects, per layer, the names of the columns that the enabled configured filters refer to.
 */
public class LayerFilters {

    private final FILTER_FUNCTION_Config filterConfig;
    /**
     * Null until loadFilters runs; volatile so a thread that sees the list also sees its full
     * contents.
     */
    private volatile List<ColumnFilter> filters;

    public LayerFilters(FILTER_FUNCTION_Config filterConfig) {
        this.filterConfig = filterConfig;
    }

    /**
     * Synchronized with a second null check so that, when several threads find filters null, only
     * the first builds the list.
     */
    private synchronized void loadFilters() {
        if (this.filters != null) {
            return;
        }
        List<ColumnFilter> loaded = new ArrayList<>();
        if (filterConfig == null) {
            filters = loaded;
            return;
        }
        for (FILTER_Config filter : filterConfig.getFILTERS()) {
            if (filter.isDisabled()) {
                continue;
            }
            // A fresh FilterBuilder per filter, since the builder keeps per-filter state; a filter
            // that builds to empty is left out.
            new FilterBuilder()
                    .setFilterConfig(filter)
                    .build()
                    .ifPresent(loaded::add);
        }
        // Published only after the loop, so readers never see a partly filled list.
        filters = loaded;
    }

    public Set<String> getColumnNames(QueryableLayer<?> layer) {
        if (this.filters == null) {
            loadFilters();
        }
        Set<String> columnNames = new HashSet<>();
        // Names from every filter are merged into one set.
        for (ColumnFilter filter : filters) {
            List<String> clmNames = filter.getColumnNames(layer);
            if (CollectionUtils.isNotEmpty(clmNames)) {
                columnNames.addAll(clmNames);
            }
        }
        return columnNames;
    }
}
