package com.tormerel.functions.impl.print.field;

import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.export.ContextualPrintElement;
import com.tormerel.functions.geoserver.export.ElementTypeMapping;
import com.tormerel.functions.geoserver.export.PrintElement;
import com.tormerel.functions.geoserver.export.RenderablePrintElement;
import com.tormerel.functions.geoserver.export.ValuedPrintElement;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.OutputContext;

import org.apache.commons.lang3.StringUtils;

/**
 * A printable template element with a size; the default methods pick its text from whichever
 * element roles the implementing class also takes on.
 */
public interface PrintField extends PrintElement {

	public double getWidth();

	public double getHeight();

	/**
	 * Same fallback order as getText but with no output spec, so renderers must cope with a null
	 * spec and a null context.
	 */
	public default String getDisplayText() {
		String text = null;
		if (this instanceof ValuedPrintElement) {
			text = ((ValuedPrintElement) this).getValue();
		}
		// A blank value, not only null, falls through to the next source.
		if (StringUtils.isBlank(text) && (this instanceof RenderablePrintElement)) {
			text = ((RenderablePrintElement) this).renderValueFor(null);
		}
		if (StringUtils.isBlank(text) && (this instanceof ContextualPrintElement)) {
			text = ((ContextualPrintElement) this).renderWith(null, null);
		}
		// Null when the class takes on none of the three roles or every source is blank.
		return text;
	}

	/**
	 * Order: stored value, then plain rendering for the spec, then contextual rendering without a
	 * context.
	 */
	public default <D extends OutputSpec> String getText(D spec) {
		String text = null;
		if (this instanceof ValuedPrintElement) {
			text = ((ValuedPrintElement) this).getValue();
		}
		if (StringUtils.isBlank(text) && (this instanceof RenderablePrintElement)) {
			text = ((RenderablePrintElement) this).renderValueFor(spec);
		}
		if (StringUtils.isBlank(text) && (this instanceof ContextualPrintElement)) {
			text = ((ContextualPrintElement) this).renderWith(spec, null);
		}
		return text;
	}

	// contextual rendering takes precedence over the plain rendering here
	public default <D extends OutputSpec> String getTextWithContext(D spec, CenteredPolygon context) {
		// Reordering these two branches changes which text wins for a class that renders both
		// ways, such as a legend field.
		String text = null;
		if (this instanceof ValuedPrintElement) {
			text = ((ValuedPrintElement) this).getValue();
		}
		if (StringUtils.isBlank(text) && (this instanceof ContextualPrintElement)) {
			text = ((ContextualPrintElement) this).renderWith(spec, context);
		}
		if (StringUtils.isBlank(text) && this instanceof RenderablePrintElement) {
			text = ((RenderablePrintElement) this).renderValueFor(spec);
		}
		return text;
	}

	/**
	 * Identity by default; implementations may override to clean up a value before it is used.
	 */
	public default String normalizeValue(String value) {
		return value;
	}

	/**
	 * The element type of the field; same as {@link #getElementType()}.
	 */
	public default ElementTypeMapping getType3() {
		return getElementType();
	}

	/**
	 * The template field's name, which is its text (the field id in the layout).
	 */
	public default String getName() {
		return getText();
	}

	/**
	 * Same as {@link #getName()}.
	 */
	public default String getId() {
		return getName();
	}

	/**
	 * Same as {@link #getName()}.
	 */
	public default String getFieldId() {
		return getName();
	}

	/**
	 * Same as {@link #getName()}.
	 */
	public default String getFieldName() {
		return getName();
	}

	/**
	 * Same as {@link #getName()}.
	 */
	public default String getKey() {
		return getName();
	}

	/**
	 * Same as {@link #getName()}.
	 */
	public default String getFieldKey() {
		return getName();
	}

	/**
	 * The label of the field for the given output spec (may be null).
	 */
	public default <D extends OutputSpec> String getLabel(D spec) {
		return renderFor(spec);
	}

	/**
	 * Same as {@link #getLabel(OutputSpec)}.
	 */
	public default <D extends OutputSpec> String getFieldLabel(D spec) {
		return getLabel(spec);
	}

	/**
	 * The maximal text length; the template field's order value serves as the maximum length.
	 */
	public default int getMaxLength() {
		return getOrder();
	}

	/**
	 * The element type of the field; same as {@link #getElementType()}.
	 */
	public default ElementTypeMapping getType() {
		return getElementType();
	}

	/**
	 * Same as {@link #getType()}.
	 */
	public default ElementTypeMapping getFieldType() {
		return getType();
	}

	/**
	 * The id of the field in the given output context; the id does not depend on the context.
	 */
	public default String getId(OutputContext context) {
		return getId();
	}

	/**
	 * The value of the field, for a field with a value ({@link ValuedPrintElement}); else null.
	 */
	public default String getValue() {
		return this instanceof ValuedPrintElement ? ((ValuedPrintElement) this).getValue() : null;
	}
}
