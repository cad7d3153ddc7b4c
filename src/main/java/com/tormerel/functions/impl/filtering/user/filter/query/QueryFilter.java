/*
 * Keeps a set of chosen string values for one layer and registers a single ChoiceSetFunction,
 * which is given this filter, the layer and the target column. The set is created on the first
 * addValue and dropped, not emptied, by clearValues, so getValues returns null until a value is
 * added; getChoices hides that null. The filter is enabled at construction, yet isRelevant reports
 * false.
 */
package com.tormerel.functions.impl.filtering.user.filter.query;

import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.data.DataResource;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.filtering.user.userfilter.ChoiceSetFunction;
import com.tormerel.functions.impl.filtering.user.tablefilter.UnsupportedTableFilter;
import com.tormerel.functions.impl.filtering.user.filter.AbstractFilterCollection;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Collects several values and keeps them in a set.
 */
@SuppressWarnings("rawtypes")
public class QueryFilter extends AbstractFilterCollection<ChoiceSetFunction, UnsupportedTableFilter> {

    private final DataColumn sourceTable;
	private final DataColumn targetTable;
	private AuthorizableUserLayer layer;
    private final String queryKey;
    private Set<String> values;
    public QueryFilter(String queryKey, DataColumn sourceTable, AuthorizableUserLayer layer,
            DataColumn targetTable, final String targetKey) {
        // The identifier passed to super is queryKey, while the queryKey field stores targetKey,
        // so getQueryKey returns the target key, not the identifier.
        super(queryKey);
        this.sourceTable = sourceTable;
        this.targetTable = targetTable;
        this.layer = layer;
        this.queryKey = targetKey;
        this.addFunction(new ChoiceSetFunction(this, layer, targetTable));
        clearValues();
        setEnabled(true);
    }
    public QueryFilter(final AuthorizableUserLayer layer, final DataColumn column, final String targetKey) {
        // The one column serves as both source and target, and the identifier is built from the
        // layer's query config and resource.
        this(queryKeyOf(layer), column, layer, column, targetKey);
    }
    private static String queryKeyOf(final AuthorizableUserLayer layer) {
        return buildQueryKey(layer.getQueryConfig(), layer.getResource());
    }
    public static String buildQueryKey(QUERY_Config q_config, final DataResource tab) {
        // For example, query id Q1 and a resource whose identifier prints as 42 give "Q1_42".
        return q_config.getId_Query() + "_" + tab.getNewGenIdentifier().toString();
    }
    public DataColumn getSourceTable() {
        return sourceTable;
    }
    public AuthorizableUserLayer getLayer() {
        return layer;
    }
    /**
     * The method reports whether a set was dropped: it is true only when values were added since
     * construction or the last clear.
     */
    public boolean clearValues() {
        if (this.values != null) {
            this.values = null;
            return true;
        }
        return false;
    }
    @Override
    public boolean isRelevant() {
        // This is false whatever the values or the enabled state.
        return false;
    }
    public void addValue(final String value) {
        if (this.values == null) {
            this.values = new HashSet<>();
        }
        // Because the set is a HashSet, duplicate values collapse into one and insertion order is
        // not kept.
        this.values.add(value);
    }
    public Set<String> getValues() {
        return values;
    }
    public String getQueryKey() {
        return queryKey;
    }
    public QueryFilter copy() {
        // The copy shares the layer and both columns but starts with no values.
        return new QueryFilter(getIdentifier(), sourceTable, layer, targetTable, queryKey);
    }

    /**
     * The filter functions of the layer; same as {@link #findLayerFilters(UserLayer)}.
     */
    public List<ChoiceSetFunction> getFunctions(final AuthorizableUserLayer userLayer) {
        return findLayerFilters(userLayer);
    }

    /**
     * The chosen values (empty when none is chosen yet), see {@link #getValues()}.
     */
    public Set<String> getChoices() {
        final Set<String> chosen = getValues();
        // Collections.emptySet cannot be modified, so callers must not add to the result when
        // nothing is chosen; otherwise this returns the filter's live set.
        return chosen == null ? java.util.Collections.emptySet() : chosen;
    }
}
