package com.tormerel.functions.impl.jdbc;

import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

/**
 * Exception thrown for a failed query; it carries the SQL dialect that may be used to retry.
 *
 */
public class QueryException extends UncheckedException {
    private static final long SERIAL_ID = 6689985988274213349L;

    private final SqlDialect query;

    public QueryException(SqlDialect query, String message, Throwable cause, LOG_ERROR_CODE userMessage) {
        super(message, cause, userMessage);
        this.query = query;
    }

    /**
     * This is the dialect to retry with, possibly null; resolveNameFallback switches to it when it
     * differs from the current one.
     */
    public SqlDialect getErrorRecord() {
        return query;
    }
}
