/*
 * Wraps a full-text search configuration as a table parameter. Its QUERY section is supplied
 * separately by the constructor rather than read from the config. It reports the fixed table id
 * FTS, no table name and no null-value setting, and it is always queryable.
 */
package com.tormerel.core.config.project.table;

import com.tormerel.core.config.project.FULLTEXT_SEARCH_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.Table_Name_Config;
import com.tormerel.core.util.UncheckedException;

public class FtsDatasetConfigParameter extends ATableConfigParameter<FULLTEXT_SEARCH_Config> {
    /**
     * Every instance reports this same id, regardless of its configuration.
     */
    private static final String ftsTableId = "FTS";
    private final QUERY_Config query;

    public FtsDatasetConfigParameter(final FULLTEXT_SEARCH_Config settings, final QUERY_Config query) {
        super(settings);
        // The query may be null, and canQuery still returns true in that case.
        this.query = query;
    }

    @Override
    public QUERY_Config getQuery() {
        return query;
    }

    @Override
    public Table_Name_Config getTableName() {
        return null;
    }

    @Override
    public Object getTableId() {
        return ftsTableId;
    }

    @Override
    public Boolean isShowNullValues() {
        return null;
    }

    @Override
    public String getTechnicalName() {
        throw UncheckedException.ni();
    }

    @Override
    public boolean canQuery() {
        return true;
    }
}
