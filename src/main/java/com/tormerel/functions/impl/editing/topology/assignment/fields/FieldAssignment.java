package com.tormerel.functions.impl.editing.topology.assignment.fields;

import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.impl.editing.data.fields.EditField;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Pairs a source field with the edit field its value is assigned to.
 */
public class FieldAssignment {

    // source fields may be fake fields in case of angular field assignment
    private final DataColumn sourceField;

    /**
     * Target is always a field of the edit layer, built with the input field config.
     */
    private final EditField<?> targetField;

    FieldAssignment(DataColumn sourceField, EditField<?> targetField) {
        this.sourceField = sourceField;
        this.targetField = targetField;
    }

    public DataColumn getSourceField() {
        return sourceField;
    }

    public EditField<?> getTargetField() {
        return targetField;
    }

    public String getTargetFieldName() {
        return targetField.getFieldName();
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE);
        // Assumes both fields are non-null; the name is the only detail shown.
        builder.append("sourceField", sourceField.getName());
        builder.append("targetField", targetField.getFieldName());
        return builder.toString();
    }
}
