/*
 * Audit field whose default value is the current UTC date and time, taken from DateUtil on every
 * call rather than once at construction.
 */
package com.tormerel.functions.impl.editing.data.fields.audit;

import com.tormerel.core.data.DataTable;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

public class TimestampAuditField<T extends ServiceMarker> extends AbstractAuditField<T>
{
    public TimestampAuditField(DataTable container, LayerField<T> originalColumn)
    {
        super(container, originalColumn);
    }

    public String createListValues()
    {
        return DateUtil.nowUtcDateTime();
    }

    /**
     * Overrides the inherited answer so this field is always reported as searchable.
     */
    @Override
    public boolean isSearchableField()
    {
        return true;
    }

    @Override
    public Object getDefaultValue()
    {
        return createListValues();
    }
}
