package com.tormerel.functions.data.field.wrapper;

import com.tormerel.core.data.DataColumn;

/**
 * A column that stands for another column (for example a field of an edit form bound to a column of
 * the layer).
 */
public interface WrappedColumn extends DataColumn {

    /**
     * @return the column this one stands for
     */
    DataColumn getWrappedColumn();
}
