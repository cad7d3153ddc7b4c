/*
 * Base for fields that print a computed number as a scale ratio. A subclass supplies computeValue
 * from the print layout, and renderValueFor formats the result in the user's locale with no
 * decimals, groups thousands if the project's common defaults ask for it, and prefixes "1:".
 */
package com.tormerel.functions.impl.print.field.type;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.pages.PrintLayoutBuilder;

public abstract class NumericPrintField extends BasePrintField {

	private static final String PREFIX = "1:";

	public NumericPrintField(PrintField field) {
		super(field, null, null, null);
	}

	protected abstract double computeValue(PrintLayoutBuilder spec);

	@Override
	public <D extends OutputSpec> String renderValueFor(D spec) {
		Project project = GroupProjectSession.requireGroupProject().getProject();
		// spec must be a PrintLayoutBuilder, and a group project must be active in the session
		// because requireGroupProject is called first.
		double value = computeValue((PrintLayoutBuilder) spec);

		NumberFormatter formatter = NumberFormatter.forUserLocale();
		String formattedValue = formatter.formatWithDecimals(String.valueOf(value), formatter, 0);
		DEFAULTS_COMMON_Config defaults = project.getConfig(DEFAULTS_COMMON_Config.class);
		boolean groupNumbers = defaults.isUse_Group_Numbers();
		if (groupNumbers) {
			formattedValue = NumberFormatter.groupThousands(formattedValue, formatter.getGroupingSeparator());
		}
		// Example: a computed value of 25000 renders as "1:25000", or with grouping and a comma
		// separator as "1:25,000".
		StringBuilder output = (new StringBuilder(PREFIX)).append(formattedValue);
		return output.toString();
	}
}
