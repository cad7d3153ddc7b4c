/*
 * Audit field whose default value is the string passed to its constructor, which is stored once
 * and never changes afterwards.
 */
package com.tormerel.functions.impl.editing.data.fields.audit;

import com.tormerel.core.data.DataTable;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

public class FixedValueAuditField<T extends ServiceMarker> extends AbstractAuditField<T>
{
    private final String value;

    public FixedValueAuditField(DataTable container, LayerField<T> originalColumn, String value)
    {
        super(container, originalColumn);
        this.value = value;
    }

    public String createListValues()
    {
        return value;
    }

    /**
     * Returns the stored string, so repeated calls always give the same value, including null if
     * null was passed in.
     */
    @Override
    public Object getDefaultValue()
    {
        return createListValues();
    }

}
