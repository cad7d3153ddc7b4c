/*
 * Result field for the configured change date column; it reports the DATE type whatever the
 * column's own type, and its data source comes from the project field or the query configuration.
 */
package com.tormerel.functions.impl.editing.data.fields.edit;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;

public class ChangeDateField extends UserResultFieldBase
{
    protected ChangeDateField(DataColumn column, QUERY_Config queryConfig, RESULTFIELD_Config projectField)
    {
        super(column, createDataSource(column, queryConfig, projectField));
    }

    @Override
    public EGenericType getFieldGenericType()
    {
        return EGenericType.DATE;
    }
}
