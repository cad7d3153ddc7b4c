/*
 * Scale field that prints the scale of the print series center, formatted as a ratio such as
 * 1:500.
 */
package com.tormerel.functions.impl.print.element;

import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.series.request.PrintRequest;

public class ScaleField extends NumericField {

	public static final String SCALE_VALUE = "scale_value";

	public static final String SCALE_CAPTION = "scale_caption";

	public ScaleField(final PrintField layout) {
		super(layout);
	}

	@Override
	protected double computeScale(final PrintRequest printRequest) {
		// Reads the center's scale, not the scale set on the request.
		return printRequest.getSeriesCenter().getScale();
	}

}
