/*
 * Scale field that prints the scale set on the print request itself rather than the series
 * center's scale.
 */
package com.tormerel.functions.impl.print.element;

import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.series.request.PrintRequest;

public class OverrideScaleField extends NumericField {

	public static final String SCALE_VALUE_OV = "scale_value_ov";

	public static final String SCALE_CAPTION_OV = "scale_caption_ov";

	public OverrideScaleField(final PrintField layout) {
		super(layout);
	}

	@Override
	protected double computeScale(final PrintRequest printRequest) {
		if (printRequest != null) {
			return printRequest.getScale();
		}
		// Without a request the scale is 0, printed as 1:0.
		return 0;
	}
}
