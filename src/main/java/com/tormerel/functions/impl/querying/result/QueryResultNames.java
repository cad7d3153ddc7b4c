package com.tormerel.functions.impl.querying.result;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.FEATURE_TYPE_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.Query_Name_Config;
import com.tormerel.core.config.project.Queryresult_Name_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.config.project.Table_Arcgis_Type;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.gui5.catalog.ToolStateBuilder;

/**
 * Resolves the resource bundle that names a query result by walking up the config tree.
 */
public class QueryResultNames {

    private QueryResultNames() {
    }

    /**
     * @return the first available of:
     *         <ul>
     *         <li>The alias for the result, if configured.</li>
     *         <li>The associated query name, if configured.</li>
     *         <li>The associated layer name, if configured.</li>
     *         <li>or {@code null} if none of the above are found.</li>
     *         <ul>
     */
    public static RESOURCE_BUNDLE resolveResultName(final QUERYRESULT_Config queryResultConfig) {
        // A result alias takes precedence; without it the query's name chain is tried.
        final Queryresult_Name_Config queryResultName = queryResultConfig.getQueryresult_Name();
        if (queryResultName != null) {
            return queryResultName;
        } else {
            // Returns null when the result has no query ancestor.
            final QUERY_Config queryConfig = queryResultConfig.getAncestor(QUERY_Config.class);
            if (queryConfig != null) {
                return resolveQueryName(queryConfig);
            } else {
                return null;
            }
        }
    }

    /**
     * @return the first available of:
     *         <ul>
     *         <li>The alias for the query, see {@link Query_Name_Config}.</li>
     *         <li>The associated layer name.</li>
     *         <ul>
     */
    private static RESOURCE_BUNDLE resolveQueryName(final QUERY_Config queryConfig) {
        final Query_Name_Config queryName = queryConfig.getQuery_Name();
        if (queryName != null) {
            return queryName;
        }
        return resolveLayerName(queryConfig);
    }

    /**
     * @return the first available of:
     *         <ul>
     *         <li>The alias for the associated layer, if configured.</li>
     *         <li>The name of the associated table.</li>
     *         <li>The name of the associated feature type.</li>
     *         <li>Or {@code null} if none of the above are found.</li>
     *         </ul>
     */
    private static RESOURCE_BUNDLE resolveLayerName(final QUERY_Config queryConfig) {
        // Only the direct parent of the query is checked; an unknown parent type logs a warning
        // and yields null.
        final ConfigParameter parent = queryConfig.getParent();
        if (parent instanceof LAYER_Config) {
            // For layers the alias comes from the tool state builder instead of a table name.
            return ToolStateBuilder.getLayerAlias(parent);
        } else if (parent instanceof TABLE_Config) {
            return ((TABLE_Config) parent).getTable_Name();
        } else if (parent instanceof FEATURE_TYPE_Config) {
            return ((FEATURE_TYPE_Config) parent).getTable_Name();
        } else if (parent instanceof Table_Arcgis_Type) {
            return ((Table_Arcgis_Type) parent).getTable_Name();
        } else {
            ThrowableUtil.logWarn(Logs.CONFIG, "no result fields name resolvable", null);
            return null;
        }
    }

}
