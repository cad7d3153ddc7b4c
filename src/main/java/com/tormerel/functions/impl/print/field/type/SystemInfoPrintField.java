/*
 * Prints the start of the current UTC day in the user's date format. As a ValuedPrintElement, this
 * value is what PrintField text lookups try first.
 */
package com.tormerel.functions.impl.print.field.type;

import com.tormerel.core.util.date.DateUtil;
import com.tormerel.functions.geoserver.export.ValuedPrintElement;
import com.tormerel.functions.impl.print.field.PrintField;

public class SystemInfoPrintField extends BasePrintField implements ValuedPrintElement {

	public SystemInfoPrintField(PrintField field) {
		super(field, null, null, null);
	}

	@Override
	public String getValue() {
		return DateUtil.getUserFormatter().format(DateUtil.getStartOfDayUtc());
	}
}
