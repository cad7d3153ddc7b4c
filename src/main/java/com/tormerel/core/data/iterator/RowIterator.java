package com.tormerel.core.data.iterator;

import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.ValueSource;

import java.util.function.Consumer;

/**
 * Cursor over rows; reset() places it on the first row, and next() advances and reports whether a
 * row is there.
 */
public interface RowIterator
{
    DisplayableColumnSet getDataSet();

    void reset();

    boolean next();

    ValueSource current();

    int size();

    /**
     * Helpers test emptiness first because current() on an empty iterator cannot yield a row.
     */
    default boolean isEmpty()
    {
        return size() == 0;
    }

    default boolean isClosed()
    {
        return false;
    }

    default void forEachRow( final Consumer<ValueSource> consumer )
    {
        if ( isEmpty() )
        {
            return;
        }
        reset();
        do
        {
            consumer.accept( current() );
        }
        while ( next() );
    }
}
