/*
 * A table reached over JDBC, opened by name through the connection configuration's provider
 * catalog. reload does the opening, marks the table as large when its row count exceeds the
 * configured maximum, and installs a synthetic numeric primary key column that is listed with the
 * real columns. The table, primaryColumn and largeTable fields are set only by reload, so other
 * methods that read the table need a successful reload first. Queries run directly on the table's
 * database without extra filtering, and distinct-value lookups are refused for large tables.
 */
package com.tormerel.functions.data.source.cache;

import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.appli.LIMITS;
import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.core.data.DataAccess;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.connection.ConnectionProvider;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.DataSetQuery;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.holder.ResourceHandle;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.field.fake.FakeField;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.jdbc.connection.AbstractJdbcProvider;
import com.tormerel.functions.impl.querying.QueryDefinition;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;

/**
 * Implementation of {@link JdbcTable} which contains a jdbc table.
 */
public class DatabaseTable implements JdbcTable {
    /**
     * Synthetic numeric key column exposed as the primary column in place of any real key.
     */
    private static final DataColumn PRIMARY_KEY_FIELD = new FakeField("SynerGIS_PK", null, EGenericType.NUMBER_FIXED);
    /** The connection configuration */
    private final DBCONNECT_Config connectionConfig;
    /**
     * The external name of the table, to be used for th table opening on the jdbc connection
     */
    final private String tableName;
    /** the table itself */
    private com.tormerel.functions.impl.jdbc.table.JdbcTable table;
    /** the primary field, set to PRIMARY_KEY_FIELD on reload. */
    private DataColumn primaryColumn;
    /** is it a very large table */
    private boolean largeTable;

    /**
     * Package-private constructor. Nothing is opened until reload runs.
     */
    DatabaseTable(DBCONNECT_Config connectionConfig, final String tableName) {
        super();
        this.connectionConfig = connectionConfig;
        this.tableName = tableName;
    }

    /**
     * Returns a handle on the jdbc table corresponding to the table description (name, jdbc config).
     */
    public static ResourceHandle<JdbcTable> of(Object tableDescriptionObject) {
        // Wraps the description object in a DataSourceReference handle. That handle, not this
        // factory, resolves the table.
        return new DataSourceReference(tableDescriptionObject);
    }


    private DBCONNECT_Config getConnectionConfig() {
        return connectionConfig;
    }

    @Override
    public List<? extends DataColumn> getColumns() {
        // Copies the real columns and appends the synthetic key only if it is not already present.
        // This requires a prior reload, since table is null before then.
        List<DataColumn> fields = new ArrayList<>(table.getColumns());
        if (!fields.contains(primaryColumn)) {
            fields.add(primaryColumn);
        }
        return fields;
    }

    @Override
    public DataColumn getColumn(String name) {
        // This is the JdbcTable default, which does nothing, so the table must already be loaded.
        ensureInitialized();
        // The synthetic key is matched by exact name before the real columns are searched.
        if (primaryColumn != null && primaryColumn.getColumnName().equals(name)) {
            return primaryColumn;
        }
        return table.getColumn(name);
    }

    @Override
    public DataColumn getPrimaryColumn() {
        return primaryColumn;
    }


    @Override
    public DataSetQuery executeQuery(QueryDefinition<?> query) {
        try {
            DataSetQuery result = new DataSetQuery(query.getFieldSet(), query.isHidden());
            // Unlike ArchiveFilteredTable, no condition is added, so archived rows are included.
            result.query(table.getDatabase(), query.getCondition(), query.getQuery());
            return result;
        } catch (Exception x) {
            StringBuilder sb = new StringBuilder("Failed to execute the SQL query. Searched : ");
            try {
                sb.append(query.getFieldSet()).append(" having ").append(query.getCondition());
            } catch (Exception ty) {
                ThrowableUtil.logDebug(Logs.JDBC, sb.toString(), ty);
            }
            throw table.getDatabase().createException(sb.toString(), x);
        }
    }


    @Override
    public ValueList getPossibleValues(DataColumn field, final ResultDescription resultDescription, final Filter2 filter) {
        // A large table refuses distinct-value lookups with TOO_BIG_TABLE instead of scanning it.
        if (largeTable) {
            throw new UncheckedException("Can not get the distinct values of the field " + field + " from the table " + this.toString(),
                    null, CLIENT_ERROR_CODE.TOO_BIG_TABLE);
        }
        return table.getPossibleValues(field, resultDescription, filter);

    }

    @Override
    public void reload() {

        // Replaces the current table with a fresh lookup. A missing provider or a missing table
        // both lead to the exception below.
        table = openTable(connectionConfig, tableName);

        if (table == null) {
            String errorMsg = String.format("Table %s (%s) ... does not exist or cannot be got", tableName, connectionConfig);
            throw new UncheckedException(errorMsg, null, LOG_ERROR_CODE.JDBC_TABLE_NOT_FOUND);
        }
        // The check is strictly greater than the maximum. With a limit of 1000, a table of 1000
        // rows is not large and one of 1001 rows is.
        largeTable = table.getRowCount() > (int) DefaultApplicationConfiguration.getCurrent().getConfig(LIMITS.class).getMax_Row_Count();
        // Setting the key only after a successful open leaves primaryColumn null if the lookup
        // fails.
        primaryColumn = PRIMARY_KEY_FIELD;
    }

    /**
     * The function does the opening of the table. Returns null if the connection provider is not available.
     */
    private static com.tormerel.functions.impl.jdbc.table.JdbcTable openTable(DBCONNECT_Config config, final String tableName) {
        //check config
        config.check();
        //the connection provider
        ConnectionProvider provider = InjectorHolder.getInjector().getInstance(DataAccess.class).getConnection(config);
        // A missing provider is logged as a warning and reported as null, which reload then turns
        // into JDBC_TABLE_NOT_FOUND.
        if (null == provider) {
            if (Logs.JDBC.isEnabledFor(Level.WARN)) {
                Logs.JDBC.warn(String.format("Database connection provider %s not available. Table %s cannot be returned", config, tableName));
            }
            return null;
        }
        // The provider is assumed to be JDBC-based, so its catalog can find the table by name.
        // findTable may also give null.
        return ((AbstractJdbcProvider) provider).getCatalog().findTable(tableName);
    }

    @Override
    public GenIdentifier getNewGenIdentifier() {
        // Built from getIdentifier, which the JdbcTable defaults reduce to the table name.
        return GenIdentifier.of(getIdentifier());
    }

    @Override
    public com.tormerel.functions.impl.jdbc.table.JdbcTable getTable() {
        return table;
    }

    @Override
    public boolean isTooBig() {
        return largeTable;
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    @Override
    public String toString() {
        // Connection URL and table name joined by '#'.
        return getConnectionConfig().getUrl() + "#" + getName();
    }

    @Override
    public RowIterator query(Query2<?> query) {
        // Iteration goes through the plain executeQuery, with no archive filter.
        return executeQuery(query);
    }
}
