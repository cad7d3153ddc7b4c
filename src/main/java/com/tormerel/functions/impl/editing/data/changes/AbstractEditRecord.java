package com.tormerel.functions.impl.editing.data.changes;

import com.tormerel.core.data.ColumnSet;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A class that contains edit values ({@link EditChanges}) for a layer of certain
 * type.
 */
public abstract class AbstractEditRecord implements ValueSource, ColumnSet {

    /**
     * Only fields that were set through this container are exposed as columns; see getColumns.
     */
    private final EditChanges typeCheckedValues = new EditChanges();

    public EditChanges getTypeCheckedValues() {
        return this.typeCheckedValues;
    }

    public abstract IPointColl getGeometry();

    @Override
    public List<EditField<?>> getColumns() {
        // The columns are the changed fields only, so a field that was never set is not a column
        // of this record.
        return this.typeCheckedValues.getChangedFields();
    }

    /**
     * Matching is by exact, case-sensitive name against the changed fields only.
     */
    public boolean hasColumn(String column) {
        return this.getColumns().stream().anyMatch(f -> f.getName().equals(column));
    }

    @Override
    public Object evaluate(DataColumn column) {
        return this.getTypeCheckedValues().getValue(column);
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("typeCheckedValues", this.typeCheckedValues);
        return builder.toString();
    }

    /**
     * The edit values of this record; same as {@link #getTypeCheckedValues()}.
     */
    public EditChanges getChanges() {
        return getTypeCheckedValues();
    }

    /**
     * Removes all values set so far, the final ones too.
     */
    protected void resetFields() {
        this.typeCheckedValues.clear();
    }

    /**
     * The new value of the column, or null if the record does not change it.
     */
    public Object getNewValue(DataColumn column) {
        return this.typeCheckedValues.hasValue(column) ? this.typeCheckedValues.getValue(column) : null;
    }
}
