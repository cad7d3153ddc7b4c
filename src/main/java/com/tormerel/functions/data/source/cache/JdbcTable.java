package com.tormerel.functions.data.source.cache;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.DataSetQuery;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.holder.ManagedResource;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.functions.impl.TableQuery;
import com.tormerel.functions.impl.querying.QueryDefinition;
import com.tormerel.functions.impl.querying.Queryable;
import com.tormerel.functions.impl.tracking.Tracker;

import java.util.ArrayList;
import java.util.List;

/**
 * A queryable JDBC table, cached for the application.
 */
@CachedObject(scope = CachedObject.CacheScope.APPLI_LONG, name = "JDBC tables")
public interface JdbcTable extends ManagedResource, Tracker, Queryable {


    @Override
    default String getName() {
        // Falls back to the configured table name until the table has been opened.
        return getTable() != null ? getTable().getTableName() : getTableName();
    }

    @Override
    default String getIdentifier() {
        return getName();
    }

    @Override
    default String getNativeIdentifier() {
        return getIdentifier();
    }

    @Override
    default void track() {
        // Throws if the table has not been loaded, since both lines dereference it.
        LogContext.setValue(LogContextKey.RESOURCE, getTable().toString());
        LogContext.setValue(LogContextKey.SERVICE, getTable().getDatabase().toString());
    }

    @Override
    default boolean isUsable() {
        // Defaults report the resource as usable, initialized and with no errors;
        // implementations that track state must override them.
        return true;
    }

    @Override
    default void ensureInitialized() {
        // do nothing
    }

    @Override
    default UncheckedException getLastError() {
        return null;
    }

    @Override
    default UncheckedException getFallbackError() {
        return null;
    }

    @Override
    default Resource_Status getStatus() {
        return Resource_Status.INITIALIZED;
    }

    @Override
    default SqlDialect getSqlSyntax() {
        return getTable().getDatabase().getSqlDialect();
    }


    /**
     * Returns the values of the given fields, resolved against the columns of the table
     */
    default DataSetQuery getValues(final ResultDescription resultDescription, final TABLE_Config config, final DataColumn... fields) {
        // Checked before any column resolution, so a large table fails with the client error code
        // TOO_BIG_TABLE.
        if (isTooBig()) {
            throw new UncheckedException("Can not get all values from the table " + this.toString(), null, CLIENT_ERROR_CODE.TOO_BIG_TABLE);
        }
        final List<DataColumn> tableFields = new ArrayList<>();
        // Fields with no matching column in the table are dropped silently; with none left, the
        // query runs with an empty field list.
        for (DataColumn field : fields) {
            DataColumn newField = this.getTable().getColumn(field.getColumnName());
            if (newField != null) {
                tableFields.add(newField);
            }
        }
        return executeQuery(new TableQuery(null, this, tableFields, resultDescription, false, config));
    }

    /**
     * Executes a SQL query
     */
    DataSetQuery executeQuery(QueryDefinition<?> query);

    default boolean isAccessible() {
        return true;
    }

    /**
     * Returns the underlying table
     */
    com.tormerel.functions.impl.jdbc.table.JdbcTable getTable();

    /**
     * Returns true if the row count of the table is bigger than the configured maximum row count.
     * <p>
     * When the table is too big, the distinct values can not be determined
     */
    boolean isTooBig();

    /**
     * Returns the name of the table
     */
    String getTableName();

    @Override
    default RowIterator query(Query2<?> query) {
        return executeQuery(query);
    }

    /**
     * Whether the table can be read; same as {@link #isAccessible()}.
     */
    default boolean isAvailable() {
        return isAccessible();
    }

    /**
     * The error of the last load, or else a new error naming the table.
     */
    @Override
    default UncheckedException createLoadError() {
        final UncheckedException lastError = getLastError();
        if (lastError != null) {
            return lastError;
        }
        return ThrowableUtil.wrap("failed to load the JDBC table (" + getTableName() + ")", null);
    }
}
