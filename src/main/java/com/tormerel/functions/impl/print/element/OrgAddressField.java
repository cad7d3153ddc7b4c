/*
 * Plain text field with no changes to the base behavior: the selected value, then the bundle
 * default, then the caption or layout text.
 */
package com.tormerel.functions.impl.print.element;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.functions.geoserver.export.PrintCaption;
import com.tormerel.functions.impl.print.field.PrintField;

public class OrgAddressField extends BasePrintField {

	public static final String ORGADR_VALUE = "orgadr_value";

	public OrgAddressField(PrintField layout, RESOURCE_BUNDLE props, final String defaultValue,
		final PrintCaption captionKey, final boolean visible, final boolean unescapeJava) {
		super(layout, props, defaultValue, captionKey, visible, unescapeJava);
	}

}
