/*
 * Merges an optional caller-supplied SQL condition with the condition a layer defines for
 * filtering map content into one string. Callers set the expression, the layer and, if they like,
 * a dialect through the chained with-methods, then call build. build asks buildFilterText for the
 * layer part and joins the two parts with AND. An UncheckedException is logged and gives an empty
 * string, so build never returns null.
 */
package com.tormerel.functions.geoserver.agsrest.map.filter;

import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;

class FilterExpressionBuilder {

    private String expression;
    private AuthorizableUserLayer layer;
    private SqlDialect querySyntax;

    FilterExpressionBuilder() {}

    FilterExpressionBuilder withExpression(String expression) {
        this.expression = expression;
        return this;
    }

    FilterExpressionBuilder withLayer(AuthorizableUserLayer layer) {
        this.layer = layer;
        return this;
    }

    FilterExpressionBuilder withSyntax(SqlDialect querySyntax) {
        this.querySyntax = querySyntax;
        return this;
    }

    String build() {
        try {
            String filterExpression = buildFilterText();

            // There are four outcomes: both parts give "(expr) AND (layer)", only the expression
            // gives it unchanged, only the layer condition gives that condition, and neither gives
            // "".
            if(expression != null && filterExpression != null)
                return combine(expression, filterExpression);
            else if(expression != null)
                return expression;
            else {
                if(filterExpression == null)
                    return "";
                else
                    return filterExpression;
            }

        } catch(UncheckedException ux) {
            ThrowableUtil.logError(Logs.GEOSERVER,
                    "FAILED :: when building the expression: "
                            .concat(ux.toString())
                            .concat(" The expression will not be applied (used)!"),
                    ux);
            // The failed condition is dropped rather than rethrown, so callers get the same result
            // as when no filter applies.
            return "";
        }
    }

    /**
     * Each side is wrapped in parentheses so an OR inside either part cannot bind across the AND.
     * For example, "a=1 OR b=2" and "c=3" give "(a=1 OR b=2) AND (c=3)".
     */
    private static String combine(String filterText, String layerExpression) {
        StringBuilder combined = new StringBuilder("(");
        combined.append(filterText).append(") AND (").append(layerExpression).append(")");

        return combined.toString();
    }

    /**
     * Returns null when there is no layer or when its map-content filter is empty. A dialect set
     * through withSyntax takes precedence over the SQL syntax of the layer's resource.
     */
    protected String buildFilterText() {
        if(null == layer)
            return null;

        Filter2 layerFilter = layer.getFilter(FilterPurpose.FILTERING_MAP_CONTENT);
        if(layerFilter.isEmpty())
            return null;

        if(null != querySyntax)
            return layerFilter.getCondition().toString(querySyntax);
        else
            return layerFilter.getCondition().toString(layer.getResource().getSqlSyntax());
    }
}
