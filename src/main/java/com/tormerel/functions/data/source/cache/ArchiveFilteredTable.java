/*
 * Wraps a DatabaseTable so that queries and distinct-value lookups only see rows whose archive
 * column holds a date on or after the start of 9999-12-31 in UTC. Such rows are the
 * not-yet-archived rows. The archive condition is ANDed onto the caller's condition, and every
 * other call is passed straight to the wrapped table. If the archive column cannot be resolved, a
 * warning is logged and the caller's filter is used unchanged.
 */
package com.tormerel.functions.data.source.cache;

import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.DataSetQuery;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.querying.QueryDefinition;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ArchiveFilteredTable implements JdbcTable {
    /**
     * These three values give the far-future date that marks a row as current.
     */
    private static final int LAST_DAY = 31;
    private static final int LAST_MONTH = 12;
    private static final int LAST_YEAR = 9999;
    /**
     * Column name used when no archive column is configured.
     */
    private static final String ARCHIVE_COLUMN_DEFAULT = "GDB_TO_DATE";

    /**
     * The underlying table
     */
    private final DatabaseTable table;
    /**
     * The name of the archive column
     */
    private final String archiveColumn;

    /**
     * A null or blank archiveColumn selects the default column name.
     */
    public ArchiveFilteredTable(final DatabaseTable table, final String archiveColumn) {
        super();
        this.table = table;
        this.archiveColumn = archiveColumn;
    }

    @Override
    public DataSetQuery executeQuery(QueryDefinition<?> query) {

        try {
            DataSetQuery result = new DataSetQuery(query.getFieldSet(), query.isHidden());
            // The caller's condition is wrapped in a filter so the archive restriction can be
            // added before the SQL is run.
            Condition condition = applyArchiveFilter(new ConditionFilter(query.getCondition())).getCondition();
            result.query(table.getTable().getDatabase(), condition, query.getQuery());
            return result;
        } catch (Exception x) {
            // If describing the query also fails, that secondary failure is logged at debug level.
            // The thrown exception then carries only the partial message.
            StringBuilder sb = new StringBuilder("Failed to execute the SQL query. Searched : ");
            try {
                sb.append(query.getFieldSet()).append(" having ").append(query.getCondition());
            } catch (Exception ty) {
                ThrowableUtil.logDebug(Logs.JDBC, sb.toString(), ty);
            }
            throw table.getTable().getDatabase().createException(sb.toString(), x);
        }
    }

    /**
     * Apply the filter which keeps only records which are not archived
     */
    public Filter2 applyArchiveFilter(final Filter2 filter) {
        final DataColumn column;
        try {
            // A blank name, not just null, falls back to the default column.
            if (StringUtils.isNotBlank(archiveColumn)) {
                column = table.getColumn(archiveColumn);
            } else {
                column = table.getColumn(ARCHIVE_COLUMN_DEFAULT);
            }
        } catch (Exception x) {
            // Any exception while resolving the column disables archive filtering for this call
            // only. The lookup is retried on every call.
            Logs.JDBC.warn("The archiving Column " + archiveColumn + " could not be found "
                    + "on Table " + table.getName() + ". " +
                            "WO Execution will proceed as if archiving is not configured on the Table. " +
                            x.getMessage(),
                    x);
            return filter;
        }
        // 9999-12-31 at 00:00 in UTC, converted to a java.util.Date for the comparison parameter.
        final Date date = Date.from(LocalDate
                .of(LAST_YEAR, LAST_MONTH, LAST_DAY)
                .atStartOfDay()
                .atZone(DateFormatHelper.UTC_ZONE_ID)
                .toInstant()
        );
        final CompOneParam vp = new CompOneParam(column, ComparisonOperator.GREATER_THAN_OR_EQUAL_TO, false, date);
        // The caller's condition and the archive comparison must both hold.
        return new ConditionFilter(BooleanExpression.and(filter.getCondition(), vp));
    }


    @Override
    public ValueList getPossibleValues(DataColumn field, final ResultDescription resultDescription, final Filter2 filter) {
        // Distinct values are filtered too, so archived rows add no choices. The wrapped table
        // still refuses when it is too big.
        return table.getPossibleValues(field, resultDescription, applyArchiveFilter(filter));
    }

    @Override
    public String getNativeIdentifier() {
        // The name comes from the JdbcTable default. It is the underlying table's name when it is
        // loaded, and otherwise the configured table name.
        return getName();
    }

    @Override
    public GenIdentifier getNewGenIdentifier() {
        return GenIdentifier.of(getName());
    }

    @Override
    public List<? extends DataColumn> getColumns() {
        return table.getColumns();
    }

    @Override
    public DataColumn getColumn(String name) {
        // Passing through keeps the wrapped table's synthetic primary key resolvable by name.
        return table.getColumn(name);
    }

    @Override
    public DataColumn getPrimaryColumn() {
        return table.getPrimaryColumn();
    }


    @Override
    public com.tormerel.functions.impl.jdbc.table.JdbcTable getTable() {
        return table.getTable();
    }

    @Override
    public boolean isTooBig() {
        return table.isTooBig();
    }

    @Override
    public String getTableName() {
        return table.getTableName();
    }


    @Override
    public void reload() {
        table.reload();
    }

    @Override
    public RowIterator query(Query2<?> query) {
        // Routed through executeQuery so that row iteration also applies the archive filter.
        return executeQuery(query);
    }

}
