/*
 * Describes one editable field of an e-paper template: identifier, label, default value, element
 * type and maximum length, all fixed at construction. The element type is translated once from the
 * template's type through ElementTypeMapping. getElementType and getType return that same value.
 */
package com.tormerel.functions.geoserver.agsrest.map.tool.epaper;

import com.tormerel.comm.beans.epaper.Element_Type;
import com.tormerel.functions.geoserver.export.ElementTypeMapping;
import com.tormerel.functions.geoserver.export.ValuedPrintElement;
import com.tormerel.functions.geoserver.epaper.EpaperOptions;
import com.tormerel.functions.impl.output.OutputSpec;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class DynamicField implements EpaperOptions, ValuedPrintElement {
	
	public static final int DEFAULT_MAX_LENGTH = 30;
	
	/**
	 * getText returns this identifier, so findElement on the owning tool looks fields up by it.
	 */
	private final String fieldId;
	private final String label;
	private final String defaultValue;
	private final ElementTypeMapping type;
	private final int maxLength;

	public DynamicField(final String fieldId, final String label, final String defaultValue, final Element_Type type, final Long maxLength) {
		super();
		this.fieldId = fieldId;
		this.label = label;
		this.defaultValue = defaultValue;
		this.type = ElementTypeMapping.fromEpaperType(type);

		// A missing size falls back to DEFAULT_MAX_LENGTH, so null gives 30 while 12 gives 12.
		if (maxLength != null) {
			this.maxLength = maxLength.intValue();
		} else {
			this.maxLength = DEFAULT_MAX_LENGTH;
		}
	}
	
	@Override
	public String getText() {
		return fieldId;
	}

	@Override
	public <D extends OutputSpec> String renderFor(final D request) {
		// The label is returned whatever the request.
		return label;
	}

	@Override
	public String getValue() {
		return defaultValue;
	}

	@Override
	public ElementTypeMapping getType() {
		return type;
	}

	@Override
	public int getOrder() {
		// The order reported is the field's maximum length.
		return maxLength;
	}
	
	@Override
	public String toString() {
		// Multi-line output listing all five fields under their names.
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("fieldID", this.fieldId);
		builder.append("label", this.label);
		builder.append("defaultValue", this.defaultValue);
		builder.append("type", this.type);
		builder.append("maxLength", this.maxLength);		
		return builder.toString();
	}

	/**
	 * The element type of the field, as {@link #getType()}.
	 */
	@Override
	public ElementTypeMapping getElementType() {
		return getType();
	}
}
