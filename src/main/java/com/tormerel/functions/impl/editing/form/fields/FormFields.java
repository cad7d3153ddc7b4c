/*
 * Field set for an edit form that adds the template layer's label field as its only column of its
 * own and uses the last column as the display column.
 */
package com.tormerel.functions.impl.editing.form.fields;

import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.impl.editing.templates.TemplateLayer;
import com.tormerel.functions.impl.editing.data.fields.edit.InputFieldBase;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class FormFields extends InputFieldBase {

	public FormFields(TemplateLayer templateLayer) {
		super(templateLayer.getUserLayer().getResource());
		initialize(templateLayer);
	}

	private void initialize(TemplateLayer templateLayer) {
		// The label field is the only column this class adds, so getDisplayColumn, which takes the
		// final column, picks it.
		addColumn(templateLayer.getLabelField(), null);
	}

	@Override
	public DataColumn getDisplayColumn() {
		// With no columns this would call get(-1) and throw IndexOutOfBoundsException.
		return getColumns().get(columnCount() - 1);
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this,
				ToStringStyle.MULTI_LINE_STYLE);
		builder.append("columns", getColumns());
		return builder.toString();
	}

}
