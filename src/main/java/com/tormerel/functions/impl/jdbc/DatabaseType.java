/*
 * Ties each supported database to a regex for its JDBC URL, the SqlDialect holding its queries,
 * and the SqlErrorTranslator that maps its SQLExceptions. fromUrl picks the constant for a
 * connection URL. toUncheckedException uses that constant's translator to turn driver failures
 * into UncheckedExceptions that carry a user message code. formatDescription adds a SQL Server
 * version name to a description string.
 */
package com.tormerel.functions.impl.jdbc;

import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorCode;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.jdbc.msaccess.MsAccessErrorMapper;
import com.tormerel.functions.impl.jdbc.mysql.MySqlErrorMapper;
import com.tormerel.functions.impl.jdbc.oracle.OracleErrorMapper;
import com.tormerel.functions.impl.jdbc.postgresql.PostgresqlErrorMapper;
import com.tormerel.functions.impl.jdbc.sqlite.SqliteErrorMapper;
import com.tormerel.functions.impl.jdbc.sqlserver.SqlServerErrorMapper;
import com.tormerel.functions.impl.jdbc.sqlserver.SqlServerVersion;
import com.tormerel.functions.impl.jdbc.teradata.TeradataErrorMapper;

import java.io.IOException;
import java.sql.SQLException;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Used to hold together: URL based detection of databases, database supported queries, error mapping of database errors,...
 *
 */
public enum DatabaseType {
    /**
     * Order matters: fromUrl returns the first constant whose pattern matches the whole trimmed
     * URL, and each pattern fixes only the 'jdbc:<subprotocol>:' prefix.
     */
    ORACLE("jdbc:oracle:.*", SqlDialect.ORACLE, new OracleErrorMapper()),
    SQLSERVER_2000("jdbc:microsoft:.*", SqlDialect.SQLSERVER, new SqlServerErrorMapper()),
    SQLSERVER("jdbc:sqlserver:.*", SqlDialect.SQLSERVER, new SqlServerErrorMapper()),
    MYSQL("jdbc:mysql:.*", SqlDialect.MYSQL, new MySqlErrorMapper()),
    POSTGRESQL("jdbc:postgresql:.*", SqlDialect.POSTGRESQL, new PostgresqlErrorMapper()),
    TERADATA("jdbc:teradata:.*", SqlDialect.SQL92, new TeradataErrorMapper()),
    MSACCESS("jdbc:ucanaccess:.*", SqlDialect.JET4_UCANACCESS, new MsAccessErrorMapper()),
    SQLITE("jdbc:sqlite:.*", SqlDialect.SQLITE, new SqliteErrorMapper());

    private final SqlDialect queryType;
    private final Pattern urlPattern;
    private final SqlErrorTranslator dialect;

    DatabaseType(String urlPattern, SqlDialect queries, SqlErrorTranslator dialect) {
        this.queryType = queries;
        // Each pattern is compiled once per constant; matches() requires the whole URL to fit,
        // which is why each pattern ends in '.*'.
        this.urlPattern = Pattern.compile(urlPattern);
        this.dialect = dialect;
    }


    /**
     * Getter for queryType.
     *
     * @return the queryType
     */
    SqlDialect getQueryType() {
        return queryType;
    }

    /**
     * Getter for urlPattern.
     *
     * @return the urlPattern
     */
    private Pattern getUrlPattern() {
        return urlPattern;
    }

    /**
     * Detects the database type of the current configuration.
     *
     * @throws UncheckedException if the type could not be detected
     */
    public static DatabaseType fromUrl(String url) {
        if (StringUtils.isBlank(url)) {
            throw new UncheckedException("Database type is missing (URL is null or empty)", null,
                    CLIENT_ERROR_CODE.JDBC_UNSUPPORTED_URL);
        }
        // Leading and trailing spaces are dropped before matching, so ' jdbc:sqlite:app.db '
        // resolves to SQLITE. A URL that no pattern matches, such as 'jdbc:h2:mem:', reaches the
        // exception below.
        String trimmedUrl = url.trim();
        for (DatabaseType type : values()) {
            if (type.getUrlPattern().matcher(trimmedUrl).matches()) {
                return type;
            }
        }

        throw new UncheckedException("Unknown database type. URL: " + trimmedUrl, null, CLIENT_ERROR_CODE.JDBC_UNSUPPORTED_URL);
    }

    public String formatDescription(String databaseType) {
        // Blank input, and any type other than the two SQL Server ones, returns the argument
        // unchanged. For SQL Server the result reads '<display name> (<argument>)', with the
        // display name looked up in SqlServerVersion from the argument.
        if (StringUtils.isBlank(databaseType) || !isSqlServer()) {
            return databaseType;
        }

        return String.format("%s (%s)", SqlServerVersion.fromVersion(databaseType).getDisplayName(), databaseType);
    }

    private boolean isSqlServer() {
        return this == SQLSERVER_2000 || this == SQLSERVER;
    }

    /**
     * Convert a throwable to {@link UncheckedException}. Jdbc errors are performed by using current database
     * {@link SqlErrorTranslator}.
     *
     * @param message   custom error message.
     * @param throwable error.
     * @return UncheckedException.
     */
    public UncheckedException toUncheckedException(String message, Throwable throwable) {
        // An exception that is already converted passes through as it is; this check runs before
        // any unwrapping.
        if (throwable instanceof UncheckedException) {
            return (UncheckedException) throwable;
        }
        Throwable cause = throwable.getCause();
        // Recurses to the deepest cause, so a wrapper around an SQLException is translated from
        // the SQLException itself. The identity check stops a throwable that is its own cause from
        // looping.
        if (cause != null && cause != throwable) {
            return toUncheckedException(message, cause);
        }
        ErrorCode userMessage = null;
        UncheckedException ex;
        // An IOException is not an SQLException, so it is wrapped below and keeps the
        // connect-failed code.
        if (throwable instanceof IOException) {
            userMessage = LOG_ERROR_CODE.JDBC_CONNECT_FAILED;
        }
        if (throwable instanceof SQLException) {
            SQLException sql = (SQLException) throwable;
            ex = dialect.translate(sql, message);
            userMessage = ex.getCode();
            // The translator's DEFAULT code is dropped here, so JDBC_FAILURE below replaces it.
            if (ex.isCode(CLIENT_ERROR_CODE.DEFAULT)) {
                userMessage = null;
            }
        } else {
            ex = ThrowableUtil.wrap(message, throwable);
        }
        if (userMessage == null) {
            userMessage = LOG_ERROR_CODE.JDBC_FAILURE;
        }
        ex.setUserMessage(userMessage);
        return ex;
    }

    /**
     * Every constant reports true.
     */
    boolean isEnabled() {
        return true;
    }
}
