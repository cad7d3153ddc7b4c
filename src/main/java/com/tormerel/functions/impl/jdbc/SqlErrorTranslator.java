package com.tormerel.functions.impl.jdbc;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.LOG_ERROR_CODE;

import java.sql.SQLException;

/**
 * Maps a JDBC failure to a LOG_ERROR_CODE: subclasses supply vendor codes, and the shared SQL
 * state classes are used when a vendor code is unknown.
 */
public abstract class SqlErrorTranslator {

    protected abstract DatabaseType getDialect();

    /**
     * @param vendorErrorCode a database vendor specific error code.
     * @return the described error
     */
    public abstract LOG_ERROR_CODE codeFor(int vendorErrorCode);

    /**
     * Translate a SQLException to a {@link QueryException}
     *
     * @param e an SQL exception thrown by the JDBC driver
     * @return the {@link QueryException} matching the specified exception
     */
    public QueryException translate(SQLException e, String message) {

        // Assemble the error message
        StringBuilder builder = new StringBuilder();
        if(!Objects.isVoid(message)){
            builder.append(message);
        }
        String sqlState = e.getSQLState();
        if(!Objects.isVoid(sqlState)){
            builder.append(" - SQL State: ").append(sqlState);
        }
        int errorCode = e.getErrorCode();
        // The error code is always appended, even when message and state are void. Example:
        // message "Load", state "42S02", code 942 gives "Load - SQL State: 42S02 - Error Code:
        // 942".
        message = builder.append(" - Error Code: ").append(errorCode).toString();

        // Get the best matching exception
        return createException(e, sqlState, errorCode, message);
    }

    /**
     * Vendor codes take priority over SQL states. The resulting code may be null when neither
     * mapping knows the error.
     */
    protected QueryException createException(SQLException e, String sqlState, int errorCode, String message) {

        // Rely primarily on vendor error codes
        LOG_ERROR_CODE code = codeFor(errorCode);

        // For standard errors, rely on sql states
        if(code == null){
            code = codeForSqlState(sqlState);
        }

        return new QueryException(null, message, e, code);
    }

    /*
     * Translate ISO SQL states
     */
    protected LOG_ERROR_CODE codeForSqlState(String sqlState) {

        // This exact state is checked before its class "42", so a missing table is reported as
        // such rather than as a syntax error.
        if("42S02".equals(sqlState)){
            return LOG_ERROR_CODE.JDBC_TABLE_NOT_FOUND;
        }
        String sqlStateClass = sqlStateClass(sqlState);
        if(sqlStateClass != null){
            // Classes 08, 28 and 57 all map to a connection failure. Database uses that code to
            // mark itself unavailable.
            if("08".equals(sqlStateClass) || "28".equals(sqlStateClass) || "57".equals(sqlStateClass)){
                return LOG_ERROR_CODE.JDBC_CONNECT_FAILED;
            }
            else if("23".equals(sqlStateClass)){
                return LOG_ERROR_CODE.JDBC_INTEGRITY_CONSTRAINT_VIOLATED;
            }
            else if("42".equals(sqlStateClass)){
                return LOG_ERROR_CODE.JDBC_INVALID_SQL_SYNTAX;
            }
            else if("22".equals(sqlStateClass)){
                return LOG_ERROR_CODE.JDBC_INVALID_SQL_VALUE;
            }
        }

        // Returning null lets the caller build a QueryException without a specific code.
        return null;
    }

    /**
     * Return the SQL state class from a ISO SQL state
     *
     * @param sqlState a SQL State as defined in ISO
     * @return The SQL state class (its first two characters) or {@code null}.
     */
    protected static String sqlStateClass(String sqlState) {

        // Void states and states shorter than two characters yield null, so the caller's class
        // checks are skipped.
        return !Objects.isVoid(sqlState) && sqlState.length() >= 2 ? sqlState.substring(0, 2) : null;
    }
}
