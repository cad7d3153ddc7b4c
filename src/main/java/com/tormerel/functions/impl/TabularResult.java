package com.tormerel.functions.impl;

import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.data.DataTable;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.visibility.VisibilityMode;

/**
 * A query result whose records can be exported as a table (CSV): its result fields are the
 * table's columns.
 */
public abstract class TabularResult extends AbstractQueryResult {

    protected TabularResult(
        final DataTable dataTable,
        final QUERYRESULT_Config resultConfig,
        final RESOURCE_BUNDLE resourceBundle,
        final ResultDisplayTarget targetDisplay,
        final VisibilityMode dynamicSegmentUsage) {
        super(dataTable, resultConfig, resourceBundle, targetDisplay, dynamicSegmentUsage);
    }
}
