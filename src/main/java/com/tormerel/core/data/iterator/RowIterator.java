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

	/* used: if (resultSet.getRowCount() != 1) { */

	default boolean getRowCount() {
		throw new UnsupportedOperationException("getRowCount");
	}

	/* used: if (!items.hasNoRows()) { */

	default boolean hasNoRows() {
		throw new UnsupportedOperationException("hasNoRows");
	}

	/* used: if (!ftsLookupRows.isEmpty2()) { */

	default boolean isEmpty2() {
		throw new UnsupportedOperationException("isEmpty2");
	}

	/* used: if (iter.isEmptyResult()) */

	default boolean isEmptyResult() {
		throw new UnsupportedOperationException("isEmptyResult");
	}

	/* used: } while (iterator.moveNext()); */

	default boolean moveNext() {
		throw new UnsupportedOperationException("moveNext");
	}

	/* used: } while (featureSet.moveToNext()); */

	default boolean moveToNext() {
		throw new UnsupportedOperationException("moveToNext");
	}

	/* used: } while (p_ftsLookupRows.next2()); */

	default boolean next2() {
		throw new UnsupportedOperationException("next2");
	}

	/* used: } while (items.nextRow()); */

	default boolean nextRow() {
		throw new UnsupportedOperationException("nextRow");
	}

	/* used: return getDelegate().rowCount(); */

	default int rowCount() {
		throw new UnsupportedOperationException("rowCount");
	}

	/* used: totalHitsAfterFiltering += row.size2(); */

	default boolean size2() {
		throw new UnsupportedOperationException("size2");
	}
}
