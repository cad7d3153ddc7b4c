/*
 * Builds a field set over a copy-from layer's data container that holds that layer's label field
 * as its column and reports its last column as the one to display. The static factory checks the
 * layer, constructs the set on the layer's container and only then adds the label field, so a set
 * it returns already has that column.
 */
package com.tormerel.functions.impl.editing.labelcolumn;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.functions.impl.editing.copyfrom2.CopyFromLayer;
import com.tormerel.functions.impl.editing.data.fields.edit.InputFieldBase;

import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Result fields of a copy-from layer whose last column, the label field, is used to display the result.
 *
 */
public class LabelColumnData extends InputFieldBase {

    private LabelColumnData(DataTable dataContainer) {
        super(Objects.requireNonNull(dataContainer, "dataContainer"));
    }

    public static LabelColumnData create(CopyFromLayer copyFromLayer) {
        Objects.requireNonNull(copyFromLayer, "layer");

        final LabelColumnData labelColumnData = new LabelColumnData(copyFromLayer.getDataContainer());
        labelColumnData.setLabelField(copyFromLayer);
        return labelColumnData;
    }

    private void setLabelField(CopyFromLayer copyFromLayer) {
        // The label field is added with a null second argument; a layer whose label field is null
        // fails here with the message "labelField".
        this.addColumn(Objects.requireNonNull(copyFromLayer.getLabelField(), "labelField"), null);
    }

    @Override
    public DataColumn getDisplayColumn() {
        // The index is columnCount() - 1; with only the label field added by create, that is 1 - 1
        // = 0, the label field itself.
        final int lastIndex = columnCount() - 1;
        return getColumns().get(lastIndex);
    }

    @Override
    public String toString() {
        ToStringBuilder toStringBldr = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        toStringBldr.append("columns", getColumns());
        return toStringBldr.toString();
    }
}
