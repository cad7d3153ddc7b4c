/*
 * Maps each qualified layer to the one field named by a bare field-name condition, and reports
 * that field's name as the layer's only filtered column. The map is kept as given and backs
 * getTables.
 */
package com.tormerel.functions.impl.filtering.layers;

import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.QueryableLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

class FieldFilter implements ColumnFilter {
    private final Map<QueryableLayer<?>, LayerField<?>> columnsByTable;

    FieldFilter(Map<QueryableLayer<?>, LayerField<?>> columnsByTable) {
        this.columnsByTable = columnsByTable;
    }

    @Override
    public List<String> getColumnNames(QueryableLayer<?> layer) {
        LayerField<?> field = columnsByTable.get(layer);
        // A layer not in the map yields an empty list. A matched layer yields a one-element list,
        // which Collections makes unmodifiable.
        if (field == null) {
            return new ArrayList<>();
        } else {
            return Collections.singletonList(field.getName());
        }
    }

    @Override
    public final Set<QueryableLayer<?>> getTables() {
        return columnsByTable.keySet();
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("fields", this.columnsByTable);
        return builder.toString();
    }
}
