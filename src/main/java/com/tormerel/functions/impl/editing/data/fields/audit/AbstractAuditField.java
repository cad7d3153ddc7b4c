/*
 * Base for the audit fields of a table: each wraps a layer column as an edit field built with no
 * project configuration and an empty list.
 */
package com.tormerel.functions.impl.editing.data.fields.audit;

import com.tormerel.core.data.DataTable;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.fields.EditField;

import java.util.ArrayList;

abstract class AbstractAuditField<T extends ServiceMarker> extends EditField<T>
{
    AbstractAuditField(DataTable container, LayerField<T> originalColumn)
    {
        super(container, originalColumn, null, new ArrayList<>());
    }
}
