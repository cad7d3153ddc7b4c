/*
 * Pairs an edit operation type with the external application's edit result and works out the type
 * that is actually applied.
 */
package com.tormerel.functions.impl.editing.action;

import com.tormerel.functions.impl.editing.data.changes.external.ExternalAppEditResults;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class EditChange
{
    private final EditOperationType type;

    private ExternalAppEditResults data;

    public EditChange(final EditOperationType type, final ExternalAppEditResults data)
    {
        this.type = type;
        this.data = data;
    }

    public EditOperationType getEffectiveType()
    {
        // When data is non-null and reports an editable layer, the stored type is replaced by a
        // delete: DELETE_AFTER_CREATE stays as it is, and any other type, e.g. UPDATE, becomes
        // DELETE.
        return isEditOnly() ? getDeleteType() : type;
    }

    private EditOperationType getDeleteType()
    {
        return type == EditOperationType.DELETE_AFTER_CREATE ? EditOperationType.DELETE_AFTER_CREATE : EditOperationType.DELETE;
    }

    private boolean isEditOnly()
    {
        return getData() != null && getData().isEditableLayer();
    }

    public ExternalAppEditResults getData()
    {
        return data;
    }

    @Override
    public String toString()
    {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
