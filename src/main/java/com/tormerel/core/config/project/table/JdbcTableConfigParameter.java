/*
 * Wraps a JDBC table configuration, delegating every getter directly to it. It adds access to the
 * key target, and it treats any present QUERY section as enough to be queryable, instead of the
 * base rule that also requires the query builder or query results.
 */
package com.tormerel.core.config.project.table;

import com.tormerel.core.config.project.Key_Target;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.config.project.Table_Name_Config;

public class JdbcTableConfigParameter extends ATableConfigParameter<TABLE_Config> {

    public JdbcTableConfigParameter(final TABLE_Config settings) {
        super(settings);
    }

    @Override
    public QUERY_Config getQuery() {
        return getConfig().getQUERY();
    }

    /**
     * Not part of ITableConfigParameter, so callers need this concrete type to reach the key
     * target.
     */
    public Key_Target getKeyTarget() {
        return getConfig().getKEY_TARGET();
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

    @Override
    public boolean canQuery() {
        // A QUERY section with neither the query builder nor query results still counts as
        // queryable here.
        return getQuery() != null;
    }
}
