package com.tormerel.core.data.result;

import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;

/**
 * The rows a query on a service returned (e.g. the rows of a full text index request).
 */
public interface QueryResult extends RowIterator {

    /**
     * The rows as a query result; the rows themselves when they already are one.
     */
    static QueryResult of(final RowIterator rows) {
        if (rows == null || rows instanceof QueryResult) {
            return (QueryResult) rows;
        }
        return new QueryResult() {

            @Override
            public DisplayableColumnSet getDataSet() {
                return rows.getDataSet();
            }

            @Override
            public void reset() {
                rows.reset();
            }

            @Override
            public boolean next() {
                return rows.next();
            }

            @Override
            public ValueSource current() {
                return rows.current();
            }

            @Override
            public int size() {
                return rows.size();
            }

            @Override
            public boolean isClosed() {
                return rows.isClosed();
            }
        };
    }
}
