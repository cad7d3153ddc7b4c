/*
 * Row iterator over a recordset's rows, either all of them or a filtered subset, that reports the
 * recordset as its column set.
 */
package com.tormerel.functions.impl.resultset;

import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.iterator.AbstractRowIterator;

import java.util.List;

public class RowList extends AbstractRowIterator<ResultRow> {
    private final Recordset recordset;

    /**
     * Iterates the recordset's own row list.
     */
    public RowList(Recordset recordset) {
        super(recordset.getRows());
        this.recordset = recordset;
    }

    /** The given rows of the recordset. */
    public RowList(Recordset recordset, List<ResultRow> rows) {
        super(rows);
        this.recordset = recordset;
    }

    @Override
    public DisplayableColumnSet getDataSet() {
        return this.recordset;
    }
}
