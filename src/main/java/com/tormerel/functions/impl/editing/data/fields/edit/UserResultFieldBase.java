/*
 * Shared base of the creation and change date fields: it builds their data source from the
 * available configuration and reports null for both id and children, so callers must allow null
 * rather than expect an empty list.
 */
package com.tormerel.functions.impl.editing.data.fields.edit;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.data.SortableDataItem;
import com.tormerel.functions.impl.AUserResultField;
import com.tormerel.functions.impl.ResultFieldWrapper;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;

import java.util.List;

abstract class UserResultFieldBase extends AUserResultField<RESULTFIELD_Config>
{
    /**
     * With a project field the wrapper is built from it; with none, it is built from the query
     * configuration and the column name, so a column without its own result field configuration
     * still gets a source.
     */
    protected static SortableDataItem<? extends ConfigParameter> createDataSource(DataColumn column, QUERY_Config queryConfig,
        RESULTFIELD_Config projectField)
    {
        return (projectField == null ? new ResultFieldWrapper(queryConfig, column.getColumnName())
            : new ResultFieldWrapper(projectField));
    }

    public UserResultFieldBase(DataColumn column, SortableDataItem<? extends ConfigParameter> info)
    {
        super(column, info);

    }

    @Override
    public Long getId()
    {
        return null;
    }

    @Override
    public List<? extends ExternalAppBase<?, RESULTFIELD_Config>> getChildren()
    {
        return null;
    }

    /**
     * The generic type of the values of the field: that of its column.
     */
    public EGenericType getFieldGenericType()
    {
        return getGenericType();
    }
}
