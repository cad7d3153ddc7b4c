package com.tormerel.functions.geoserver.agsrest.map.print.field.template;

import com.tormerel.comm.beans.plot.Element_Type;

/**
 * A text or picture element of a print layout template (see
 * {@link com.tormerel.functions.geoserver.agsrest.map.tool.print.field.PrintField}).
 */
public class TemplateField extends com.tormerel.functions.geoserver.agsrest.map.tool.print.field.PrintField {

	public TemplateField(final String fieldId, final String label, final String defaultValue, final Element_Type type,
			final Long maxLength, final Double width, final Double height) {
		super(fieldId, label, defaultValue, type, maxLength, width, height);
	}
}
