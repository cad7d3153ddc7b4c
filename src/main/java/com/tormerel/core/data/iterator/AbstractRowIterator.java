/*
 * In-memory row iterator over a list of rows, with a cursor index that starts at the first row.
 * next advances the cursor but steps back when it would pass the end, so current keeps returning
 * the last row after the iteration ends.
 */
package com.tormerel.core.data.iterator;

import com.tormerel.core.data.ValueSource;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.Validate;

public abstract class AbstractRowIterator<T extends ValueSource> implements TypedRowIterator<T>
{
    private final List<T> rows;
    private int index;

    protected AbstractRowIterator( final List<T> rows )
    {
        this.rows = rows;
    }

    protected List<T> filterRows( final Predicate<? super T> predicate )
    {
        return rows.stream().filter( predicate ).collect( Collectors.toList() );
    }

    @Override
    public final void reset()
    {
        this.index = 0;
    }

    @Override
    public final boolean next()
    {
        if ( rows == null )
        {
            return false;
        }
        // Example with three rows at index 2: index becomes 3, 3 < 3 fails, and index returns to 2
        // while false is returned.
        index++;
        if ( index < size() )
        {
            return true;
        }

        index--;
        return false;
    }

    @Override
    public final T current()
    {
        // A null or empty list gives null instead of an index error.
        if ( isEmpty() )
        {
            return null;
        }
        return rows.get( index );
    }

    public final void setRow( final T row )
    {
        // Replaces the row under the cursor; the backing list must be non-null and support set.
        rows.set( index, row );
    }

    @Override
    public final int size()
    {
        if ( rows == null )
        {
            return 0;
        }
        return rows.size();
    }

    public final T getRow( final int rowIndex )
    {
        Validate.notNull( rows, "There are no rows there!", new Object[0] );
        return rows.get( rowIndex );
    }
}
