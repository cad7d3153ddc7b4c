/*
 * Joins a caption field and a value field into one print group. The caption supplies the label
 * through renderFor. The value field supplies the identity, text, contextual rendering, type,
 * order, size and validation. Visibility is the group's own fixed flag, independent of both
 * children. getFields lists the template fields that the group occupies.
 */
package com.tormerel.functions.impl.print.field.type;

import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.export.ContextualPrintElement;
import com.tormerel.functions.geoserver.export.ElementTypeMapping;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.field.PrintFieldGroup;
import com.tormerel.functions.impl.print.field.SelectablePrintField;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CaptionValuePrintField implements ContextualPrintElement, PrintFieldGroup {

	private final SelectablePrintField captionField;

	private final SelectablePrintField valueField;

	/**
	 * Fixed at construction and never changed; setVisible on a child does not affect it.
	 */
	private final boolean visibleOnly;

	public CaptionValuePrintField(SelectablePrintField captionField, SelectablePrintField valueField, boolean visibleOnly) {
		this.captionField = captionField;
		this.valueField = valueField;
		this.visibleOnly = visibleOnly;
	}

	public PrintField getCaptionField() {
		return this.captionField;
	}

	public PrintField getValueField() {
		return this.valueField;
	}

	@Override
	public void validate() {
		// Only the value field is validated, so caption bundle values are never length-checked
		// here.
		if (this.valueField != null) {
			this.valueField.validate();
		}
	}

	@Override
	public String getText() {
		// The group takes the value field's template name, so getName, getId and getKey of the
		// group all return it.
		return this.valueField.getText();
	}

	@Override
	public ElementTypeMapping getType3() {
		return this.valueField.getType3();
	}

	@Override
	public <D extends OutputSpec> String renderFor(D spec) {
		// The caption's text for the spec becomes this group's label, so getLabel on the group
		// returns the caption text.
		return this.captionField.getText(spec);
	}

	@Override
	public <D extends OutputSpec> String renderWith(D outputSpec, CenteredPolygon context) {
		// Context-aware rendering is handed to the value field, so a legend value field gets the
		// polygon context.
		return this.valueField.getTextWithContext(outputSpec, context);
	}

	// captions that exist only as bundle text have no template field and are not listed
	@Override
	public List<SelectablePrintField> getFields() {
		List<SelectablePrintField> fields = new ArrayList<>();
		// isAssignableFrom also excludes subclasses of BundleTextField. A template caption comes
		// first in the list, and the value field is always added last.
		if (!BundleTextField.class.isAssignableFrom(this.captionField.getClass())) {
			fields.add(this.captionField);
		}
		fields.add(this.valueField);
		return fields;
	}

	@Override
	public boolean isVisible() {
		return this.visibleOnly;
	}

	@Override
	public int getOrder() {
		return this.valueField.getOrder();
	}

	@Override
	public double getWidth() {
		return this.valueField.getWidth();
	}

	@Override
	public double getHeight() {
		return this.valueField.getHeight();
	}

	@Override
	public final String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		// Both children are dereferenced here, so neither may be null.
		builder.append("caption field", this.captionField.getText());
		builder.append("value field", this.valueField.getText());
		return builder.toString();
	}

	@Override
	public ElementTypeMapping getElementType() {
		return this.valueField.getElementType();
	}

	/**
	 * Same as {@link #isVisible()}.
	 */
	public boolean isEnabled() {
		return isVisible();
	}
}
