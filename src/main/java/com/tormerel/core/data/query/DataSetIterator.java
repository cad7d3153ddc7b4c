/*
 * Reads rows from a cached row set and turns each one into a ResultRow whose primary column holds
 * a running row number instead of a value from the row set. The constructor moves to the first
 * row, remembers whether there was one and finds the primary column's position. Callers then use
 * moveToNext and readRow, which rely on rowIndex following the cursor. SQL errors are rethrown as
 * unchecked exceptions.
 */
package com.tormerel.core.data.query;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import java.sql.SQLException;

import javax.sql.rowset.CachedRowSet;

class DataSetIterator implements Cloneable
{
    private final CachedRowSet resultSet;
    private final DisplayableColumnSet dataSet;
    private boolean empty;
    private final int primaryIndex;
    private int rowIndex = -1;

    DataSetIterator( final CachedRowSet resultSet, final DisplayableColumnSet dataSet )
    {
        this.resultSet = resultSet;
        this.dataSet = dataSet;
        // Runs before primaryIndex is computed; moveToFirst only touches resultSet and rowIndex.
        empty = !moveToFirst();
        int i = -1;
        for ( final DataColumn column : this.dataSet.getColumns() )
        {
            ++i;
            if ( column.equals( this.dataSet.getPrimaryColumn() ) )
            {
                break;
            }
        }
        // If no column equals the primary one, the loop ends with i at the last position, or at -1
        // when there are no columns.
        primaryIndex = i;
    }

    boolean moveToFirst()
    {
        try
        {
            final boolean success = resultSet.first();
            rowIndex = 0;
            return success;
        }
        catch ( final SQLException e )
        {
            throw new UncheckedException( "Failed to move to the first row of the data set", e, CLIENT_ERROR_CODE.DEFAULT );
        }
    }

    boolean moveToNext()
    {
        try
        {
            final boolean success = resultSet.next();
            // rowIndex counts every move, including the final one that finds no more rows.
            ++rowIndex;
            return success;
        }
        catch ( final SQLException e )
        {
            throw new UncheckedException( "Failed to move to the next row of the data set", e, CLIENT_ERROR_CODE.DEFAULT );
        }
    }

    ValueSource readRow()
    {
        try
        {
            final Object[] row = new Object[dataSet.getColumns().size()];
            for ( int i = 0; i < row.length; ++i )
            {
                // The primary column is absent from the row set, so later columns shift down by
                // one. Example with four columns and the primary at index 1: row[0] reads JDBC
                // column 1, row[1] gets rowIndex, row[2] reads column 2 and row[3] reads column 3.
                if ( i < primaryIndex )
                {
                    row[i] = resultSet.getObject( i + 1 );
                }
                else if ( i == primaryIndex )
                {
                    row[i] = new Integer( rowIndex );
                }
                else
                {
                    row[i] = resultSet.getObject( i );
                }
            }

            // No original values are kept, so the last argument is null.
            return new ResultRow( dataSet, row, null );
        }
        catch ( final SQLException e )
        {
            throw new UncheckedException( "Failed to read the row of the data set", e, CLIENT_ERROR_CODE.DEFAULT );
        }
    }

    boolean isEmpty()
    {
        return empty;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone is shallow, so a copy shares the same row set and its cursor.
        return super.clone();
    }
}
