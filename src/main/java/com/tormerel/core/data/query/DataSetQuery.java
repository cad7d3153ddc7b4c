/*
 * Runs a SELECT for one set of result columns over JDBC, keeps the fetched rows in memory and
 * serves them as a row iterator. query clears the rows, opens a connection and statement, and
 * hands off to readRows. readRows builds the SQL, keeps a raw copy and a converted copy of each
 * record, and then either discards everything when the row limit is exceeded or sorts in memory.
 * filter builds a distinct subset from the loaded rows without touching the database. The
 * iteration state is rowIndex, which reset must set before current or next are used, and which
 * filter also moves.
 */
package com.tormerel.core.data.query;

import com.tormerel.core.data.ValueSource;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.TypedRowIterator;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.data.query.encoding.IdentifierQuoter;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.jdbc.Database;
import com.tormerel.functions.impl.jdbc.JdbcType;
import com.tormerel.functions.impl.jdbc.table.JdbcColumn;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

public class DataSetQuery implements TypedRowIterator, AttributeValue
{
    private final AbstractResultColumn<?> resultColumn;
    /**
     * Position of the primary column in the column list; if no column matches, the constructor
     * loop leaves it at the last index, or at -1 when there are no columns.
     */
    private final int primaryIndex;
    /**
     * When true, the primary column is left out of the SELECT and its cells are filled with
     * generated integers instead.
     */
    private boolean primaryCalculated;
    /**
     * Stays -1 until reset; next, currentRow and current all read it.
     */
    private int rowIndex = -1;
    private List<ResultRow> rows = new ArrayList<>();
    private boolean distinct;

    public DataSetQuery( final AbstractResultColumn<?> resultColumn, final boolean distinct )
    {
        this.resultColumn = resultColumn;
        this.distinct = distinct;
        // Counts positions until the primary column is found, so i ends at that column's index.
        int i = -1;
        for ( final DataColumn column : this.resultColumn.getColumns() )
        {
            ++i;
            if ( column.equals( this.resultColumn.getPrimaryColumnItem() ) )
            {
                primaryCalculated = column.isCalculated();
                break;
            }
        }
        primaryIndex = i;
    }

    public void query( final Database database, final Condition whereClause, final ResultDescription resultDescription ) throws SQLException
    {
        final TimedAction timedAction = new TimedAction(
                "comm_app2sql: SQL Query " + ( whereClause == null ? "without where clause (all records)" : whereClause.toString( database.getQueryBuilder() ) ), Logs.JDBC );
        // Rows are cleared first, so an early return below leaves an empty set.
        rows.clear();

        // A where clause that is constantly false skips the connection entirely and leaves zero
        // rows.
        if ( whereClause != null && whereClause.getConstantValue() == Boolean.FALSE )
        {
            timedAction.addMessage( "Do not query the database since the where clause is false" );
            return;
        }

        try ( Connection connection = database.getConnection(); Statement stmt = connection.createStatement() )
        {
            timedAction.addMessage( "Got a JDBC connection to " + connection.getMetaData().getURL() );
            // One row beyond the limit is requested so readRows can tell exactly the limit from
            // more than it; a limit of 100 sets 101.
            stmt.setMaxRows( resultDescription.getMaxRows().intValue() + 1 );

            readRows( stmt, whereClause, database.getQueryBuilder(), timedAction, resultDescription );
        }
        finally
        {
            // Runs in finally so the log is written even when the connection, statement or query
            // throws.
            timedAction.addMessage( "SQL query completed" );
            timedAction.flush( Logs.JDBC );
        }
    }

    /**
     * Walks every row; an empty data set gives an empty subset.
     */
    public DataSetQuery filter( final ConfiguredQuery query )
    {
        final DataSetQuery subset = new DataSetQuery( query.getResultColumn(), true );
        final Condition condition = query.getCondition();
        // The walk starts at the first row and leaves the position past the last row afterwards.
        reset();
        if ( rows.isEmpty() )
        {
            return subset;
        }
        do
        {
            final ResultRow row = currentRow();
            if ( condition.evaluate( row ) )
            {
                // The subset holds the same ResultRow objects, not copies.
                subset.rows.add( row );
            }
        }
        while ( next() );
        return subset;
    }

    private void readRows( final Statement stmt, final Condition whereClause, final SqlDialect queryBuilder,
            final TimedAction timedAction, final ResultDescription resultDescription ) throws SQLException
    {
        final StringBuilder sql = new StringBuilder( "SELECT " );
        if ( distinct )
        {
            sql.append( "DISTINCT " );
        }
        // Number of columns actually selected; with 3 columns and a calculated primary this is 2.
        final int lastColumnIndex = resultColumn.getColumns().size() - ( primaryCalculated ? 1 : 0 );
        final boolean distinctTypes = hasDistinctTypes();
        int i = 1;
        IdentifierQuoter encoder;
        for ( final ConfigurableColumn column : resultColumn.getColumns() )
        {
            if ( isPrimaryColumn( column ) )
            {
                continue;
            }
            encoder = new IdentifierQuoter( column, queryBuilder );
            sql.append( encoder.quoted() );
            // A comma follows every selected column but the last: with lastColumnIndex 2, i=1 adds
            // one and i=2 does not.
            if ( i++ < lastColumnIndex )
            {
                sql.append( ", " );
            }
        }
        int primaryValue = 0;
        sql.append( " FROM " ).append( resultColumn.getNewGenIdentifier().toString() );
        // isConditionValid is true for no condition, a nullable one or a constant true, so WHERE
        // is added only for a condition that restricts rows.
        if ( !isConditionValid( whereClause ) )
        {
            final String where = whereClause.toString( queryBuilder );
            // The seed for generated primary values comes from the where text's hash made
            // non-negative, so the same clause gives the same numbering; without a where clause
            // numbering starts at 0.
            primaryValue = where.hashCode();
            if ( primaryValue < 0 )
            {
                primaryValue = -primaryValue;
            }
            sql.append( " WHERE " ).append( where );
        }
        final RecordComparator[] orders = appendOrderBy( resultDescription, queryBuilder, sql );
        final String query = sql.toString();

        ResultSet rs;
        try
        {
            rs = stmt.executeQuery( query );
        }
        finally
        {
            // The SQL text is logged even when executeQuery throws.
            timedAction.addMessage( query );
        }

        final Object[] originalRow = null;
        // Equals the full column count, since the calculated primary cell is added back to each
        // row.
        final int cellCount = lastColumnIndex + ( primaryCalculated ? 1 : 0 );
        while ( rs.next() )
        {
            final Object[] row = new Object[cellCount];

            for ( int cellIndex = 1; cellIndex <= cellCount; ++cellIndex )
            {
                final int rowIndex = cellIndex - 1;
                // Before the primary position, cell and column positions line up one to one, so
                // values are read directly.
                if ( rowIndex < primaryIndex )
                {
                    row[rowIndex] = rs.getObject( cellIndex );
                }
                else if ( rowIndex == primaryIndex && primaryCalculated )
                {
                    // Consecutive numbers from the seed; a seed of 7 gives 7, 8 and 9 for three
                    // rows.
                    row[rowIndex] = new Integer( primaryValue++ );
                }
                else
                {
                    // a calculated primary column is not part of the select list
                    final int colIndex = cellIndex - ( primaryCalculated ? 1 : 0 );
                    // The source column is cast to JdbcColumn; timestamp and time columns use
                    // their dedicated getters, all others getObject. With a calculated primary at
                    // index 1, rowIndex 2 reads result column 2.
                    final JdbcColumn column = (JdbcColumn)resultColumn.getColumns().get( rowIndex ).getSourceColumn();
                    Object value;
                    if ( column.getColumnType() == JdbcType.TIMESTAMP )
                    {
                        value = rs.getTimestamp( colIndex );
                    }
                    else if ( column.getColumnType() == JdbcType.TIME )
                    {
                        value = rs.getTime( colIndex );
                    }
                    else
                    {
                        value = rs.getObject( colIndex );
                    }
                    row[rowIndex] = value;
                }
            }

            // The raw copy is taken before conversion, so each ResultRow keeps the database values
            // next to the converted ones.
            final Object[] originalRow2 = Arrays.copyOf( row, row.length );
            // Conversion runs only when some non-primary column has a converter or is a date or
            // floating number.
            if ( distinctTypes )
            {
                for ( int i2 = 0; i2 < resultColumn.getColumns().size(); ++i2 )
                {
                    Object val = row[i2];
                    if ( val != null )
                    {
                        final DataColumn column2 = resultColumn.getColumns().get( i2 );
                        final ValueConverter converter = ValueConverter.converterOf( column2 );
                        if ( converter != null )
                        {
                            String result = converter.resolveCode( String.valueOf( val ) );
                            // The resolved code replaces the value when it is non-void or the
                            // converter is read-only; otherwise the raw value stays.
                            if ( !Objects.isVoid( result ) || converter.isReadOnly() )
                            {
                                val = result;
                            }
                            row[i2] = val;
                        }
                        else
                        {
                            val = JdbcType.normalizeValue( val );
                            switch ( column2.getGenericType() )
                            {
                            case DATE:
                                // A date is parsed and formatted with the default formatter, so
                                // the cell ends up as a string in that format.
                                final Date d = DateUtil.getDefaultFormatter().parse( val.toString() );
                                row[i2] = DateUtil.getDefaultFormatter().format( d );
                                break;
                            case NUMBER_FLOATING:
                                // Long values are kept as they are; any other value is parsed from
                                // its text by resultDescription.
                                if ( val instanceof Long )
                                {
                                    row[i2] = val;
                                    break;
                                }
                                row[i2] = resultDescription.parseNumber( val.toString() );
                                break;
                            default:
                                break;
                            }
                        }
                    }
                }
            }
            rows.add( new ResultRow( resultColumn, row, originalRow2 ) );
        }
        // Reaching the requested maximum means the limit was exceeded: the error is logged, not
        // thrown, and every row is discarded. With a limit of 100, 101 fetched rows lead here and
        // the caller sees zero rows.
        if ( rows.size() == stmt.getMaxRows() )
        {
            new UncheckedException( String.format( "Too many features found executing the query %s on the table %s. Maximal allowed value is %d", query,
                    resultColumn.getNewGenIdentifier().toString(), stmt.getMaxRows() - 1 ), null, CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND,
                    rows.size() - 1 ).log();
            rows.clear();
            timedAction.addMessage( "Got more than " + ( stmt.getMaxRows() - 1 ) + " records" );
        }
        else
        {
            timedAction.addMessage( "Got " + rows.size() + " records" );
            // Only the first sort order is applied in memory, and only when it is not natural;
            // natural orders are already in the ORDER BY.
            if ( !Objects.isVoid( orders ) && !orders[0].isNaturalSorting() )
            {
                Collections.sort( rows, orders[0] );
            }
        }
    }

    /**
     * Adds an ORDER BY for natural-sort comparators only and returns every comparator so readRows
     * can sort the rest in memory.
     */
    private static RecordComparator[] appendOrderBy( final ResultDescription resultDescription, final SqlDialect dialect, final StringBuilder sql )
    {
        final RecordComparator[] orders = resultDescription.getSortOrders();
        final StringBuilder orderBy = new StringBuilder();
        if ( !Objects.isVoid( orders ) )
        {
            for ( final RecordComparator order : orders )
            {
                if ( order.isNaturalSorting() )
                {
                    final DataColumn[] orderCols = order.getColumns();
                    for ( int i = 0; i < orderCols.length; ++i )
                    {
                        orderBy.append( new IdentifierQuoter( orderCols[i], dialect ).quoted() );
                        if ( order.isAscending() )
                        {
                            orderBy.append( " ASC, " );
                        }
                        else
                        {
                            orderBy.append( " DESC, " );
                        }
                    }
                }
            }
        }
        if ( orderBy.length() > 0 )
        {
            // Removes the comma of the trailing ", ", leaving a space: "a ASC, b DESC, " becomes
            // "a ASC, b DESC ".
            orderBy.deleteCharAt( orderBy.length() - 2 );
            sql.append( " ORDER BY " );
            sql.append( orderBy );
        }
        return orders;
    }

    private boolean hasDistinctTypes()
    {
        boolean result = false;
        for ( final DataColumn column : resultColumn.getColumns() )
        {
            if ( !isPrimaryColumn( column ) )
            {
                // The calculated primary column is skipped, since its values are generated rather
                // than read.
                result |= needsConversion( column );
            }
        }
        return result;
    }

    private boolean isPrimaryColumn( final DataColumn column )
    {
        // Matches by name only when the primary column is calculated, so a non-calculated primary
        // is selected like any other column.
        return column.getName().equals( resultColumn.getPrimaryColumnItem().getName() ) && primaryCalculated;
    }

    private static boolean needsConversion( final DataColumn column )
    {
        boolean result = false;
        if ( ValueConverter.hasConverter( column ) )
        {
            result = true;
        }
        // Dates and floating numbers need conversion even without a converter.
        switch ( column.getGenericType() )
        {
        case DATE:
        case NUMBER_FLOATING:
            result = true;
            break;
        default:
            break;
        }
        return result;
    }

    @Override
    public int size()
    {
        return rows.size();
    }

    @Override
    public DisplayableColumnSet getDataSet()
    {
        return resultColumn;
    }

    @Override
    public void reset()
    {
        // Sets 0, not -1, so current() right after reset gives the first row and next() moves to
        // the second.
        rowIndex = 0;
    }

    @Override
    public boolean next()
    {
        try
        {
            rowIndex++;
            // Gives false once past the last row; with no rows, the first next after reset is
            // false.
            return rowIndex < rows.size();
        }
        catch ( final Exception e )
        {
            throw new UncheckedException( "Failed to move to the next row of the data set", e, CLIENT_ERROR_CODE.DEFAULT );
        }
    }

    public ResultRow currentRow()
    {
        // Past the last row this gives null instead of throwing.
        if ( rowIndex >= rows.size() )
        {
            return null;
        }
        return rows.get( rowIndex );
    }

    public static boolean isFilterValid( final Filter2 filter )
    {
        // A null or empty filter counts as valid without checking any condition.
        return filter == null || filter.isEmpty() || isConditionValid( filter.getCondition() );
    }

    public static boolean isConditionValid( final Condition condition )
    {
        return condition == null || condition.isNullable() || BooleanUtils.isTrue( condition.getConstantValue() );
    }

    @Override
    public ValueSource current()
    {
        return currentRow();
    }

	/**
	 * Returns the list itself, so callers see the rows that later query calls clear and refill.
	 */
	public List<ResultRow> getRows() {
		return rows;
	}
}
