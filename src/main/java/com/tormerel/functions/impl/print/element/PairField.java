package com.tormerel.functions.impl.print.element;

import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.export.ContextualPrintElement;
import com.tormerel.functions.geoserver.export.ElementTypeMapping;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintFieldGroup;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.field.SelectablePrintField;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Groups together a caption field and a value field that sit on the same print layout position. The caption is
 * printed as text of the pair, the value is printed with the given context polygon.
 */
public class PairField implements ContextualPrintElement, PrintFieldGroup {

	/**
	 * Caption and value share the value field's layout position; name, type and size all come from
	 * the value field.
	 */
	private final SelectablePrintField captionField;

	private final SelectablePrintField valueField;

	private final boolean visible;

	/**
	 * Constructor
	 *
	 * @param captionField is the caption for the value field
	 * @param valueField   is the value to print
	 * @param visible      is true if the pair is visible
	 */
	public PairField(final SelectablePrintField captionField, final SelectablePrintField valueField, final boolean
		visible) {
		this.captionField = captionField;
		this.valueField = valueField;
		this.visible = visible;
	}

	/**
	 * Get the caption field.
	 *
	 * @return a PrintFields that holds a caption
	 */
	public PrintField getCaptionField() {
		return captionField;
	}

	/**
	 * Get the value field.
	 *
	 * @return a PrintFields that holds a value
	 */
	public PrintField getValueField() {
		return valueField;
	}

	@Override
	public void validate() {
		// Only the value field is validated; the caption is not checked.
		if (valueField != null) {
			valueField.validate();
		}
	}

	@Override
	public String getName() {
		// Assumes a non-null value field, unlike validate which guards against null.
		return valueField.getName();
	}

	@Override
	public ElementTypeMapping getType() {
		return valueField.getType();
	}

	/**
	 * The caption text is what prints as the pair's plain text.
	 */
	@Override
	public <D extends OutputSpec> String renderFor(final D printRequest) {
		return captionField.getText(printRequest);
	}

	/**
	 * The value is printed relative to the given polygon.
	 */
	@Override
	public <D extends OutputSpec> String renderWith(final D printRequest, final CenteredPolygon p) {
		return valueField.getTextWithContext(printRequest, p);
	}

	@Override
	public List<SelectablePrintField> getFields() {
		final List<SelectablePrintField> pair = new ArrayList<SelectablePrintField>();
		// Default captions are not offered as selectable fields, so only custom captions and the
		// value appear.
		if (!DefaultElement.class.isAssignableFrom(captionField.getClass())) {
			pair.add(captionField);
		}
		pair.add(valueField);
		return pair;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public int getMaxLength() {
		return valueField.getMaxLength();
	}

	@Override
	public double getWidth() {
		return valueField.getWidth();
	}

	@Override
	public double getHeight() {
		return valueField.getHeight();
	}

	@Override
	public final String toString() {
		ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		b.append("caption field", captionField.getName());
		b.append("value field", valueField.getName());
		return b.toString();
	}

	@Override
	public String getText() {
		return valueField.getText();
	}

	@Override
	public ElementTypeMapping getElementType() {
		return valueField.getElementType();
	}

	@Override
	public int getOrder() {
		return valueField.getOrder();
	}

}
