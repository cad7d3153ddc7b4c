/*
 * Builds a DatabaseMetadataImpl for one Database over an already open connection and writes each
 * finding to the given TimedAction. collectMetadata is the entry point: it runs the dialect's
 * catalog and database-name queries, falls back to a check query when no name comes back, then
 * copies product and driver details from JDBC DatabaseMetaData and groups schema names by catalog
 * into Catalog objects. The query and hasDialectQuery fields are shared between these steps, so
 * collectMetadata must set query before readDatabaseName or resolveNameFallback read it.
 */
package com.tormerel.functions.impl.jdbc;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.jdbc.driver.JdbcDrivers;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Loads metadata information to get from the database.
 *
 */
class MetadataLoader { //NOSONAR

    /**
     * Opening text of every failure trace message; the caller appends the catalog or schema term
     * and the source.
     */
    private static final String FAILURE_PREFIX = "FAILED :: to get the ";//NOSONAR
    private static final String SPACE = " ";
    private final Database config;
    private final Connection connection;
    private final TimedAction log;

    /**
     * Dialect chosen from the config at the start of collectMetadata; resolveNameFallback may swap
     * it for one carried by a syntax error, and getQuery returns whichever is current.
     */
    private SqlDialect query;
    private Exception error;


    /**
     * True only while every dialect query so far existed and succeeded; when false,
     * collectMetadata logs the driver's system functions instead.
     */
    private boolean hasDialectQuery;

    MetadataLoader(Database config, Connection connection, TimedAction log) {
        this.config = config;
        this.connection = connection;
        this.log = log;
    }

    /**
     * Collects vendor specific metadata.
     *
     * @throws SQLException Thrown when an SQLException occurs (runtime).
     */
    DatabaseMetadataImpl collectMetadata() throws SQLException {
        DatabaseMetadataImpl info = new DatabaseMetadataImpl();
        // Must be set before readDatabaseName, which reads this field rather than calling
        // selectQuery.
        query = selectQuery();
        // starting with name table/schema/catalog hierarchy
        info.setCatalogName(this.runDialectQuery());

        info.setDatabaseName(readDatabaseName());

        DatabaseMetaData metaData = connection.getMetaData();
        if (!hasDialectQuery) {
            log.addMessage("System functions: " + metaData.getSystemFunctions());
        }
        info.setUserType(metaData.getDatabaseProductName());
        info.setUserName(getProductVersion(metaData));
        logProduct(this.log, info);
        info.setTypePrefix(metaData.getDriverName());
        info.setTypeName(metaData.getDriverVersion());
        String s = info.getTypePrefix() + " " + info.getTypeName();
        logJdbcVersion(this.log, metaData, s);
        logSqlStateType(this.log, metaData, s);
        logDriver(this.log, s);

        // The toggle in mapSchemas's finally block flips the marker again, so the schema lines
        // logged in between get their own indentation whether the listing succeeds or fails.
        log.toggleIndentMarker();

        info.setSchemaTerm(metaData.getSchemaTerm());
        info.setCatalogTerm(metaData.getCatalogTerm());
        log.addMessage(info.getCatalogTerm(), info.getSchemaTerm());
        Map<String, List<String>> schemas;

        schemas = mapSchemas(info, metaData);

        info.setSeparator(metaData.getCatalogSeparator());
        log.addMessage("Catalog separator: " + info.getSeparator());

        for (Map.Entry<String, List<String>> entry : schemas.entrySet()) {
            info.getCatalogs().put(entry.getKey(),
                    new Catalog(config, entry.getKey(), entry.getValue()));
        }

        return info;
    }

    /**
     * Maps schemas contained in each catalog.
     *
     * @param info     The metadata object to extract catalog and schema terms from (for logging purposes).
     * @param metaData The JDBC metadata object.
     * @return Map where the Key stores the catalog name and the value a list of all schema names the catalog has.
     */
    public Map<String, List<String>> mapSchemas(DatabaseMetadataImpl info, DatabaseMetaData metaData) {
        Map<String, List<String>> catalogs = new HashMap<>();
        String catalog;
        boolean schemaAdded = false;
        // Per the JDBC contract, getSchemas returns the schema name in column 1 and its catalog in
        // column 2.
        try (ResultSet r = metaData.getSchemas()) {
            boolean failedToReadCatalog = false;
            while (r.next()) {
                catalog = null;
                try {
                    // Once one catalog read has failed, later rows skip the read and are all filed
                    // under the unknown-catalog key.
                    if (!failedToReadCatalog) {
                        catalog = r.getString(2);
                    }
                } catch (SQLException e) {
                    failedToReadCatalog = true;
                    ThrowableUtil.logTrace(Logs.JDBC, FAILURE_PREFIX + info.getCatalogTerm() + " - " + info.getSchemaTerm() +
                            " association from " + this.toString(), e);
                }
                String catalogKey = catalog;
                if (failedToReadCatalog) {
                    // When the 'get' method fails above then always the
                    // same error will be thrown again and again, so turn off fetching.
                    catalogKey = "syn_catalog_unknown";
                } else if (Objects.isVoid(catalogKey)) {
                    catalogKey = "syn_catalog_default";
                }
                String schema = r.getString(1);
                catalogs.computeIfAbsent(catalogKey, cat -> new ArrayList<>()).add(schema);
                // The log shows "?" for the catalog whenever the read failed or returned null,
                // even though the map key is a placeholder name.
                log.addMessage(failedToReadCatalog || catalog == null ? "?" : catalog,
                        schema);
                schemaAdded = true;
            }
        } catch (SQLException e) {
            ThrowableUtil.logTrace(Logs.JDBC, FAILURE_PREFIX + info.getCatalogTerm() + " and " + info.getSchemaTerm(
            ) + " names from " + this.toString(), e);
            // Only reached when the schema listing itself fails; the first catalog name, or null,
            // is stored as the database type.
            info.setDatabaseType(readCatalog(info, metaData));
        } finally {
            log.toggleIndentMarker();
        }
        // Ensures at least one entry, e.g. an empty or failed schema listing yields
        // {"syn_catalog_unknown": ["syn_schema_unknown"]}.
        if (!schemaAdded) {
            List<String> arr = new ArrayList<>(1);
            arr.add("syn_schema_unknown");
            catalogs.put("syn_catalog_unknown", arr);
        }
        return catalogs;
    }

    /**
     * Returns the first catalog name from getCatalogs, or null if there is no row or the call
     * fails; only the first row is read.
     */
    public String readCatalog(DatabaseMetadata info, DatabaseMetaData metaData) {
        String catalog;
        try (ResultSet rc = metaData.getCatalogs()) {
            if (rc.next()) {
                catalog = rc.getString(1);
                log.addMessage(catalog == null ? "?" : catalog, "?");
                return catalog;
            }
        } catch (SQLException e) {
            ThrowableUtil.logTrace(Logs.JDBC, FAILURE_PREFIX + info.getCatalogTerm() + " from " + this.toString(), e);
        }

        return null;
    }

    /**
     * Calls selectQuery afresh rather than using the query field, and sets hasDialectQuery to
     * whether the dialect defines a catalog query; a failure clears it again.
     */
    private String runDialectQuery() {
        String query = selectQuery().getUserQuery();
        hasDialectQuery = query != null;
        // A null query, an empty result and a failed query all yield null here, so the catalog
        // name is null in each case.
        if (query == null) {
            return null;
        }
        String queryResults = null;
        try (Statement s = connection.createStatement();
             ResultSet r = s.executeQuery(query)) {
            if (r.next()) {
                queryResults = r.getString(1);
            }
            log.addMessage(query + " -> " + (queryResults == null ? "empty result" : queryResults));
        } catch (SQLException e) {
            ThrowableUtil.logDebug(Logs.JDBC, query + " failed", e);
            log.addMessage(query + " ... failed");
            hasDialectQuery = false;
        }
        return queryResults;
    }

    private String readDatabaseName() throws SQLException {
        String query = this.query.getDatabaseQuery();
        // With &=, the flag stays true only if the catalog query was present and succeeded and
        // this query is present too.
        hasDialectQuery &= query != null;
        String databaseName = null;
        if (query != null) {
            try (Statement s = connection.createStatement();
                 ResultSet r = s.executeQuery(query)) {
                if (r.next()) {
                    databaseName = r.getString(1);
                }
                log.addMessage(query + " -> " + (databaseName == null ? "empty result" : databaseName));
            } catch (SQLException e) {
                ThrowableUtil.logDebug(Logs.JDBC, query + " failed -> trying a different way to figure out the DB name. Details: ",
                        e);
                log.addMessage(query + " ... failed");
                hasDialectQuery = false;
            }
        }
        // StringUtils.isBlank treats null, "" and whitespace-only names alike, so an empty result
        // or a failed query both go to the fallback.
        if (StringUtils.isBlank(databaseName)) {
            databaseName = resolveNameFallback(databaseName);
        }
        return databaseName;
    }

    /**
     * Resolves the DB name as a fallback from the product configuration.
     *
     * @throws SQLException Thrown when an SQLException occurs (runtime).
     */
    public String resolveNameFallback(String baseName) throws SQLException {
        // Retries the check query while each QueryException with the invalid-syntax code supplies
        // a different, non-null dialect. For example, a failing check query whose exception
        // carries dialect B replaces A with B and runs B's check query; if that fails with B
        // again, or with no dialect, the exception is rethrown. Other SQLExceptions are not caught
        // and leave collectMetadata.
        boolean success = true;
        do {
            success = false;
            String query = this.query.getCheckQuery();
            try (Statement s = connection.createStatement();
                 ResultSet r = s.executeQuery(query)) {
                log.addMessage(query);
                // the check query succeeded
                return JdbcDrivers.getDatabaseName(config.getConfig().getAllFields());
            } catch (QueryException qe) {
                if (qe.isCode(LOG_ERROR_CODE.JDBC_INVALID_SQL_SYNTAX)) {
                    SqlDialect newQuery = qe.getErrorRecord();
                    // seek only further if a new query definition was retrieved from the exception
                    success = (this.query != newQuery && newQuery != null);
                    if (success) {
                        this.query = newQuery;
                    }
                }
                if (!success) {
                    throw qe;
                }
            }
        } while (success);
        return baseName;
    }

    /**
     * Reads the dialect from the config on every call, so runDialectQuery and collectMetadata each
     * get the config's current value.
     */
    private SqlDialect selectQuery() {
        DatabaseType queryType = config.getDialect();
        return queryType.getQueryType();
    }

    private String getProductVersion(DatabaseMetaData metaDb) {
        // Stays null when the driver cannot report the version; the failure is logged rather than
        // thrown.
        String userVersion = null;
        try {
            userVersion = metaDb.getDatabaseProductVersion();
        } catch (SQLException e) {
            log.addMessage("FAILED :: reading database product version: " + e);
        }
        return userVersion;
    }

    /**
     * Getter for query.
     *
     * @return the query
     */
    SqlDialect getQuery() {
        return query;
    }

    /**
     * Getter for error.
     *
     * @return the error
     */
    Exception getError() {
        return error;
    }

    private static void logProduct(TimedAction log, DatabaseMetadata info) {
        log.addMessage("Database Product " + info.getProductName() + SPACE + info.getProductVersion());
    }

    private static void logDriver(TimedAction log, String metaDb) {
        log.addMessage("Driver " + metaDb);
    }

    /**
     * Logs nothing when the driver reports a type other than the two standard constants.
     */
    private static void logSqlStateType(TimedAction log, DatabaseMetaData metaDb, String t) {
        try {
            int ssType = metaDb.getSQLStateType();
            String sql = null;
            if (ssType == DatabaseMetaData.sqlStateSQL) {
                sql = "SQL-99";
            } else if (ssType == DatabaseMetaData.sqlStateXOpen) {
                sql = "X/Open";
            }
            if (sql != null) {
                log.addMessage("SQLSTATE " + sql);
            }
        } catch (SQLException e) {
            ThrowableUtil.logTrace(Logs.JDBC, "Failed to get SQL State type (either Ansi SQL-99 or X/Open) from " + t, e);
        }
    }

    private static void logJdbcVersion(TimedAction log, DatabaseMetaData metaDb, String t) {
        String jdbc = null;
        try {
            // Joins the major and minor numbers, for example 4 and 2 become "4.2".
            jdbc = metaDb.getJDBCMajorVersion() + "." + metaDb.getJDBCMinorVersion();
            if (!Objects.isVoid(jdbc)) {
                log.addMessage("JDBC " + jdbc);
            }
        } catch (SQLException e) {
            ThrowableUtil.logTrace(Logs.JDBC, "Failed to get the JDBC version from " + t, e);
        }
    }
}
