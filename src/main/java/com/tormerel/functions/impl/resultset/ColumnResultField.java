/*
 * Result field that, for columns coming from a Recordset, shows the column's alias as the display
 * name instead of the base class's display name.
 */
package com.tormerel.functions.impl.resultset;

import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.impl.querying.result.ConfigResultField;

public class ColumnResultField extends ConfigResultField
{
    public ColumnResultField(DataColumn column, RESULTFIELD_Config config)
    {
        super(column, config);
    }

    @Override
    public String getDisplayName()
    {
        DataColumn col = getColumn();
        if (col instanceof RecordsetColumn)
        {
            // The alias is returned as it stands, even when the field metadata gave none.
            return ((RecordsetColumn) col).getAlias();
        }

        return super.getDisplayName();
    }
}
