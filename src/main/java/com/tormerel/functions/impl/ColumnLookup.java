package com.tormerel.functions.impl;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;

import java.util.List;

/**
 * An object offering a lookup for {@link DataColumn}s it may contain.
 */
public interface ColumnLookup {

    /**
     * @return current registered columns
     */
    List<DataColumn> getColumns();

    /**
     * @param column a column to look for
     * @return the Name of the given column
     */
    String getColumnName(final ValueSource column);
}
