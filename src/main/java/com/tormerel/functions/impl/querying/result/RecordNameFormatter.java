package com.tormerel.functions.impl.querying.result;

import com.tormerel.core.data.ValueSource;
import com.tormerel.functions.impl.ColumnLookup;

/**
 * Builds the name of a result record from its displayed columns (the columns of the result's display value,
 * joined by their separator).
 */
public final class RecordNameFormatter {

    private final ColumnLookup columns;

    public RecordNameFormatter(final ColumnLookup columns) {
        this.columns = columns;
    }

    /**
     * The name of the record: the formatted values of the displayed columns.
     */
    public String format(final ValueSource record) {
        return columns.getColumnName(record);
    }

    /**
     * Same as {@link #format(ValueSource)}.
     */
    public String evaluate(final ValueSource record) {
        return format(record);
    }
}
