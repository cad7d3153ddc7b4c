/*
 * Wraps a WFS feature-type configuration and delegates every getter to it. It does not override
 * canQuery, so it keeps the base rule: a QUERY section must exist and either enable the query
 * builder or have query results.
 */
package com.tormerel.core.config.project.table;

import com.tormerel.core.config.project.FEATURE_TYPE_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.Table_Name_Config;

public class WfsFeatureTypeConfigParameter extends ATableConfigParameter<FEATURE_TYPE_Config> {

    public WfsFeatureTypeConfigParameter(final FEATURE_TYPE_Config settings) {
        super(settings);
    }

    @Override
    public QUERY_Config getQuery() {
        return getConfig().getQUERY();
    }

    @Override
    public Table_Name_Config getTableName() {
        return getConfig().getTable_Name();
    }

    @Override
    public Object getTableId() {
        return getConfig().getId_Table();
    }

    @Override
    public Boolean isShowNullValues() {
        return getConfig().isShow_Null_Values();
    }

    @Override
    public String getTechnicalName() {
        return getConfig().getTechnical_Name();
    }
}
