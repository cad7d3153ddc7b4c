/*
 * Builds an input field over an editable layer. The constructor hands the layer's definition to
 * the base class and resolves the source table's display column through resolveColumn. It then
 * registers each of the layer's fields with addField, and registers none when the layer reports no
 * field list. getDisplayColumn returns the cached resolved column, and toString prints the
 * generated identifier and the columns.
 */
package com.tormerel.functions.impl.editing.data.fields.hierarchy;

import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.edit.InputFieldBase;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class HierarchyField<T extends ServiceMarker> extends InputFieldBase {
    private final EditableLayer<T> source;

    private DataColumn displayColumn;


    public HierarchyField(EditableLayer<T> source) {
        super(source.getDefinition());
        // The layer must be stored before initialize runs, because initialize reads its field
        // list.
        this.source = source;
        initialize();
    }


    private void loadDisplayColumn() {
        final DataColumn displayColumn = getSourceTable().getDisplayColumn();
        this.displayColumn = resolveColumn(displayColumn, null);
    }

    private void initialize() {
        loadDisplayColumn();
        if (null == source.getFields()) {
            return;
        }
        source.getFields().forEach(this::addField);
    }

    @Override
    public DataColumn getDisplayColumn() {
        return displayColumn;
    }


    @Override
    public String toString() {
        final ToStringBuilder instance = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        instance.append("identifier", getNewGenIdentifier().toString());
        instance.append("columns", getColumns());
        return instance.toString();
    }
}
