/*
 * Adds typed traversal helpers on top of the reset, next and current methods of RowIterator. Each
 * helper resets the cursor first and then walks forward, so any earlier position is lost. Each one
 * handles an empty iterator before calling current.
 */
package com.tormerel.core.data.iterator;

import com.tormerel.core.data.ValueSource;
import com.tormerel.core.util.ThrowableUtil;

import java.util.Comparator;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;

public interface TypedRowIterator<T extends ValueSource> extends RowIterator
{
    @Override
    T current();

    default void forEachTypedRow( final Consumer<? super T> consumer )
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

    default void forEachRowLimited( final Consumer<? super T> consumer, int limit )
    {
        // A limit of 0 means no limit and delegates to the full traversal.
        if ( limit == 0 )
        {
            forEachTypedRow( consumer );
            return;
        }
        if ( isEmpty() )
        {
            return;
        }
        int count = 0;
        reset();
        do
        {
            // next() runs before the count test, so after the limit is hit the cursor has already
            // moved one row further: with 5 rows and limit 2, rows 0 and 1 are consumed and the
            // cursor ends on row 2. A negative limit consumes exactly one row.
            consumer.accept( current() );
            count++;
        }
        while ( next() && count < limit );
    }

    default boolean allMatch( final Predicate<? super T> predicate )
    {
        if ( isEmpty() )
        {
            // An empty iterator matches vacuously.
            return true;
        }
        reset();
        do
        {
            if ( !predicate.test( current() ) )
            {
                return false;
            }
        }
        while ( next() );
        return true;
    }

    default Optional<T> min( final Comparator<? super T> comparator )
    {
        if ( isEmpty() )
        {
            return Optional.empty();
        }
        reset();
        T min = current();
        while ( next() )
        {
            final T current = current();
            // Only a strictly smaller row replaces the minimum, so among equal rows the earliest
            // one wins.
            if ( comparator.compare( current, min ) < 0 )
            {
                min = current;
            }
        }
        return Optional.of( min );
    }

    default T first()
    {
        if ( isEmpty() )
        {
            // Throws on an empty iterator, whereas min returns an empty Optional in that case.
            throw ThrowableUtil.create( "Can not get first row from iterator because it is empty." );
        }
        reset();
        return current();
    }

	/** Same as {@link #forEachTypedRow(Consumer)}. */
	default void forEachRow2(final Consumer<? super T> consumer) {
		forEachTypedRow(consumer);
	}

	/** Same as {@link #current()}. */
	default T current2() {
		return current();
	}
}
