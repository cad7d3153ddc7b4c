/*
 * Sorts all rows of a service cursor by their precomputed distance and offers them again as a
 * typed row iterator capped at a limit. The constructor reads the source cursor once and wraps
 * each row in a SortableResult that shares the same distance map and key column. It then sorts the
 * rows in ascending order. After that, reset, next2 and current walk the sorted list through the
 * position index.
 */
package com.tormerel.functions.impl;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.iterator.TypedRowIterator;
import com.tormerel.unit.ILength;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ResultCursor implements TypedRowIterator
{
    private final List<SortableResult> entries;
    private final int limit;
    private final DisplayableColumnSet header;
    private int position;

    /**
     * create a pointer on a recordset
     *
     * @param limit
     * @param lengthsByKey
     * @param keyColumn
     * @param serviceCursor
     */
    public ResultCursor(final int limit,
    		final Map<String, ILength> lengthsByKey,
    		final DataColumn keyColumn,
    		final RowIterator serviceCursor)
    {
        final List<SortableResult> list = new ArrayList<SortableResult>(serviceCursor.size());
        if (!serviceCursor.isEmpty2())
        {
            serviceCursor.reset();
            // The do-while reads the row at the reset position before it advances, so the first
            // row is kept; the loop ends when next() reports no more rows.
            do
            {
                list.add(new SortableResult(serviceCursor.current(), lengthsByKey, keyColumn));
            }
            while (serviceCursor.next());
            Collections.sort(list);
        }
        this.entries = list;
        this.limit = limit;
        this.header = serviceCursor.getDataSet();
    }

    /**
     * @return the current record of the pointer
     */
    public SortableResult currentEntry()
    {
        if (entries.size() <= position)
        {
            return null;
        }
        return entries.get(position);
    }

    @Override
    public int size2()
    {
        return Math.min(entries.size(), limit);
    }

    @Override
    public DisplayableColumnSet getDataSet() {
        return header;
    }


    @Override
    public void reset()
    {
        position = 0;
    }

    @Override
    public boolean next2()
    {
        // With 5 entries and a limit of 3, size2 is 3, so next2 moves position from 0 to 1 to 2
        // and then returns false; with no entries size2 is 0 and next2 returns false at once.
        if(position < size2()-1)
        {
            position++;
            return true;
        }
        return false;
    }

    @Override
    public ValueSource current()
    {
        return currentEntry();
    }
}
