package com.tormerel.functions.impl.editing.data.fields.edit;

import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.FieldValueConcatenator;
import com.tormerel.functions.impl.editing.data.fields.EditField;

import java.util.ArrayList;

public abstract class InputFieldBase extends AbstractResultColumn<INPUTFIELD_Config>
{
    private final FieldValueConcatenator columnInfo;

    /**
     * Passes null as the project field; the column info is built from the container column named
     * by the primary column item's key value.
     */
    public InputFieldBase(DataTable container)
    {
        super(container, null);
        columnInfo = FieldValueConcatenator
            .of(container.getColumn(getPrimaryColumnItem().getPrimaryKeyValue()));
    }

    @Override
    protected ConfigurableColumn<INPUTFIELD_Config> createField(DataColumn originalColumn, INPUTFIELD_Config projectField)
    {
        // Only layer fields can back an edit field; any other column type fails with a wrapped
        // error carrying its class name.
        if (originalColumn instanceof LayerField)
        {
            LayerField<ServiceMarker> geoServerColumn = (LayerField<ServiceMarker>) originalColumn;
            return new EditField<>(getContainer(), geoServerColumn, projectField, new ArrayList<>());
        }
        else
        {
            throw ThrowableUtil.wrap("invalid base field type for edit field (" + originalColumn.getClass() + ")",
                (Throwable) null);
        }
    }

    @Override
    public boolean isSingleValued()
    {
        return false;
    }

    @Override
    public FieldValueConcatenator getColumnInfo()
    {
        return this.columnInfo;
    }

    @Override
    public String getLabel()
    {
        return null;
    }

    /**
     * The display value of the result; see {@link #getColumnInfo()}.
     */
    @Override
    public FieldValueConcatenator getDefaultValue() {
        return getColumnInfo();
    }

    /**
     * Creates the column of the field; see {@link #createField(DataColumn, INPUTFIELD_Config)}.
     */
    @Override
    protected ConfigurableColumn<INPUTFIELD_Config> createColumn(DataColumn originalColumn, INPUTFIELD_Config projectField)
    {
        return createField(originalColumn, projectField);
    }

    /**
     * The column of this field set for the given column, created on first use.
     */
    protected ConfigurableColumn<INPUTFIELD_Config> resolveColumn(DataColumn column, INPUTFIELD_Config projectField)
    {
        return getOrCreateColumn(column, projectField);
    }

    /**
     * The table the fields belong to; same as {@link #getContainer()}.
     */
    protected DataTable getSourceTable()
    {
        return getContainer();
    }

    /**
     * The table the fields belong to; same as {@link #getContainer()}.
     */
    public DataTable getTable()
    {
        return getContainer();
    }

    /**
     * Adds the column of the data column with its configuration, unless it is already there.
     */
    protected void addColumn(DataColumn column, INPUTFIELD_Config projectField)
    {
        getOrCreateColumn(column, projectField);
    }

    /**
     * Adds the field as a column of this field set; see {@link #addColumn(ConfigurableColumn)}.
     */
    public void addField(ConfigurableColumn<INPUTFIELD_Config> field)
    {
        addColumn(field);
    }
}
