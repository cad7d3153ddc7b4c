/*
 * Prints a date instead of any stored value: the start-of-day instant in UTC from DateUtil,
 * formatted with the user's formatter; the request plays no part.
 */
package com.tormerel.functions.impl.print.element;

import com.tormerel.core.util.date.DateUtil;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;

public class CreatedAtField extends BasePrintField {

	public static final String CREATEDAT_CAPTION = "createdat_caption";

	public static final String CREATEDAT_VALUE = "createdat_value";

	public CreatedAtField(final PrintField layout) {
		// No bundle, default value or caption key, and the field starts hidden.
		super(layout, null, null, null, false, false);
	}

	@Override
	public <D extends OutputSpec> String renderValueFor(final D printRequest) {
		// use user formatter here, as this is printed on the report.
		return DateUtil.getUserFormatter().format(DateUtil.getStartOfDayUtc());
	}

}
