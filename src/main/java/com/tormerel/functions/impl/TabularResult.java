package com.tormerel.functions.impl;

import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataTable;

/**
 * A result whose records can be exported as a table (CSV): its result fields are the table's
 * columns. Every query result is one.
 */
public abstract class TabularResult extends AbstractResultColumn<RESULTFIELD_Config> {

    protected TabularResult(final DataTable dataTable, final RESULTFIELD_Config primaryField) {
        super(dataTable, primaryField);
    }
}
