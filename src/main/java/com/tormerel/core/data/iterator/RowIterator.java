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

    /** Moves to the next row; false when there is none. Implementations give this, {@link #next2()} or {@link #moveNext()}. */
    default boolean next() {
        return next2();
    }

    ValueSource current();

    /** The number of rows. Implementations give this, {@link #size2()} or {@link #rowCount()}. */
    default int size() {
        return size2();
    }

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

	/** Same as {@link #next()}. Implementations give this, {@link #next()} or {@link #moveNext()}. */
	default boolean next2() {
		return moveNext();
	}

	/** Same as {@link #size()}. Implementations give this, {@link #size()} or {@link #rowCount()}. */
	default int size2() {
		return rowCount();
	}

	/** Same as {@link #isEmpty()}. */
	default boolean isEmpty2() {
		return isEmpty();
	}

	/** Same as {@link #isEmpty()}. */
	default boolean hasNoRows() {
		return isEmpty();
	}

	/** Same as {@link #isEmpty()}. */
	default boolean isEmptyResult() {
		return isEmpty();
	}

	/** Same as {@link #next()}. Implementations give this, {@link #next()} or {@link #next2()}. */
	default boolean moveNext() {
		return next();
	}

	/** Same as {@link #next()}. */
	default boolean moveToNext() {
		return next();
	}

	/** Same as {@link #next()}. */
	default boolean nextRow() {
		return next();
	}

	/** Same as {@link #size()}. Implementations give this, {@link #size()} or {@link #size2()}. */
	default int rowCount() {
		return size();
	}

	/** Same as {@link #size()}. */
	default int getRowCount() {
		return size();
	}

	/** Same as {@link #size()}. */
	default int getSize() {
		return size();
	}

	/** The first row, or null when there are no rows; the iterator is reset to it. */
	default ValueSource getFirstRecord() {
		if (isEmpty()) {
			return null;
		}
		reset();
		return current();
	}
}
