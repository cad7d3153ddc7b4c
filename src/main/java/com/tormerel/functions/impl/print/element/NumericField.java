/*
 * Base for scale fields: a subclass computes the scale from the print request, and the result is
 * rendered as a ratio text with zero decimals. Digits are grouped by thousands only when the
 * project's common defaults enable it.
 */
package com.tormerel.functions.impl.print.element;

import com.tormerel.core.authorization.ProjectContext;
import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.series.request.PrintRequest;

public abstract class NumericField extends BasePrintField {

	private static final String PREFIX = "1:";

	public NumericField(final PrintField layout) {
		super(layout, null, null, null, false, false);
	}

	protected abstract double computeScale(final PrintRequest printRequest);

	@Override
	public <D extends OutputSpec> String renderValueFor(final D printRequest) {
		final Project project = ProjectContext.getInstance().markStarted();
		final double scale = computeScale((PrintRequest) printRequest);
		final NumberFormatter u = NumberFormatter.getInstance();
		String value = u.formatWithDecimals(String.valueOf(scale), u, 0);
		if (project.getConfig(DEFAULTS_COMMON_Config.class).isUse_Group_Numbers()) {
			value = NumberFormatter.groupThousands(value, u.getGroupingSeparator());
		}
		// For example, a computed scale of 2500 gives "1:2500", or "1:2,500" with grouping when
		// the separator is a comma.
		return new StringBuilder(PREFIX).append(value).toString();
	}

}
