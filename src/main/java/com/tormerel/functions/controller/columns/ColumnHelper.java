package com.tormerel.functions.controller.columns;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

/**
 * Helper class for columns.
 */
public class ColumnHelper {

    /**
     * Static helpers only; instances are never created.
     */
    private ColumnHelper() {
    }

    /**
     * Finds a column by Name - safely.
     *
     * @param layer the layer
     * @param columnName the column name
     * @return the data column
     */
    public static DataColumn findColumn( EditableLayer<?> layer, String columnName ) {
        try {
            if ( layer == null || columnName == null ) {
                return null;
            }
            // Lookup failures surface as UncheckedException; they are logged and turned into null,
            // so callers must handle a null column.
            return layer.getColumn( columnName );
        } catch ( UncheckedException e ) {
            ErrorUtil.logException( e );
            return null;
        }
    }

    /**
     * False for a null layer or column; true when the primary column may be edited by config, or
     * when the column is not the primary column.
     */
    public static boolean isNotPrimaryColumn( DataColumn dataColumn, EditableLayer<?> layer ) {
        return !( layer == null || dataColumn == null ) && ( layer.getResource().getConfigID().isPrimaryColumnEditable() ||
            !layer.getPrimaryColumn().equals( dataColumn ) );
    }
}
