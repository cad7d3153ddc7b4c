/*
 * Builds query-result objects and chooses the class from the configuration. A null config, or a
 * config without RESULTFIELDS, gives ResultFieldsQueryNoProject. Otherwise QueryResult is built.
 * When a config is present and no bundle is given, the bundle is looked up from the config.
 */
package com.tormerel.functions.impl.querying.result;

import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.data.DataTable;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.visibility.VisibilityMode;

/**
 * Builds query result objects from configuration.
 */
public class ResultQueryFactory {

    private ResultQueryFactory() {
    }

    public static AbstractQueryResult create(QUERYRESULT_Config config, RESOURCE_BUNDLE bundle,
            DataTable dataTable, ResultDisplayTarget target, VisibilityMode querySource) {
        // This overload always initializes the columns.
        return create(config, bundle, dataTable, target, true, querySource);
    }

    /**
     * Extracts an abstract query from a configuration (the given table is added
     * to the query)
     *
     */
    public static AbstractQueryResult create(QUERYRESULT_Config config, RESOURCE_BUNDLE bundle,
            DataTable dataTable, ResultDisplayTarget target, boolean initColumns, VisibilityMode querySource) {
        if (config != null) {
            if (config.getRESULTFIELDS() == null) {
                return new ResultFieldsQueryNoProject(dataTable, config,
                                                      resolveBundle(bundle, config), target, querySource);
            }
            return new QueryResult(dataTable, config, resolveBundle(bundle, config), target, initColumns, querySource);
        }
        // With no config, the bundle is passed unchanged because there is nothing to resolve it
        // from.
        return new ResultFieldsQueryNoProject(dataTable, null, bundle, target, querySource);
    }

    private static RESOURCE_BUNDLE resolveBundle(RESOURCE_BUNDLE bundle, QUERYRESULT_Config config) {
        if (bundle == null) {
            // Only reached with a non-null config, because resolveBundle is called only inside the
            // config != null branch.
            return QueryResultNames.resolveResultName(config);
        }
        return bundle;
    }
}
