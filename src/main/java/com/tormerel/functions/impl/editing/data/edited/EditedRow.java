/*
 * Presents a stored row with the pending values of an edit applied. Evaluating a column returns
 * the changed value when an edited field is based on that column, and the stored row's value
 * otherwise. Wrapped columns are unwrapped before both the comparison and the lookup. Feature
 * access is passed through only when the stored row is itself a feature geometry provider.
 */
package com.tormerel.functions.impl.editing.data.edited;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.field.wrapper.WrappedColumn;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.impl.editing.data.changes.EditChanges;
import com.tormerel.functions.impl.editing.data.fields.EditField;

/**
 * A delegating row wrapper returning the new value of the recently changed field
 */
public class EditedRow implements FeatureGeometryProvider {
	private final EditChanges changes;
	private final ValueSource row;

	EditedRow(EditChanges changes, ValueSource row) {
		if (null == row)
			throw new IllegalArgumentException("Row cannot be null here!");
		this.changes = changes;
		this.row = row;
	}

	@Override
	public Object evaluate(DataColumn column) {
		// Changed fields are checked in the order the changes return them, and the first one whose
		// base field equals the column wins.
		for (EditField editedField : changes.getChangedFields()) {
			if (editedField.getBaseField().equals(unwrap(column)))
				return changes.getValue((DataColumn) editedField);
		}
		return getStoredValue(column);
	}

	private Object getStoredValue(DataColumn column) {
		return row.evaluate(unwrap(column));
	}

	private static DataColumn unwrap(DataColumn column) {
		return column instanceof WrappedColumn ? ((WrappedColumn) column).getWrappedColumn() : column;
	}

	@Override
	public String getIdentifier() {
		return row.getIdentifier();
	}

	@Override
	public Object readValue(DataColumn column) {
		// Raw values and feature descriptions come from the stored row and ignore the edits; a row
		// that is not a feature makes both methods throw.
		if (row instanceof FeatureGeometryProvider)
			return ((FeatureGeometryProvider) row).readValue(column);
		else
			throw ThrowableUtil.create("Cannot get raw value for a row, which is not a feature");
	}

	@Override
	public FeatureDescription getFeatureDescription() {
		if (row instanceof FeatureGeometryProvider)
			return ((FeatureGeometryProvider) row).getFeatureDescription();
		else
			throw ThrowableUtil.create("Cannot get feature description for a row, which is not a feature");
	}

	/**
	 * Delegates to the base row.
	 *
	 * @return the text of the base row
	 */
	@Override
	public String toString() {
		return row.toString();
	}
}
