package com.tormerel.core.data;

/**
 * A row of data (e.g. a record of a query result); rows that can hand out their values resolved
 * for a column also implement {@link com.tormerel.functions.data.raw.ValueSource}.
 */
public interface DataRow {
}
