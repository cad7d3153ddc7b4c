/*
 * Base for image-like fields that need their size in pixels: it converts the layout's width and
 * height from page units to pixels at the request's resolution.
 */
package com.tormerel.functions.impl.print.element;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.functions.geoserver.export.PrintCaption;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.series.request.PrintRequest;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.unit.length.Lengths;

public class PixelSizeField extends BasePrintField {

	public PixelSizeField(final PrintField layout, RESOURCE_BUNDLE props, final String defaultValue,
		final PrintCaption captionKey) {
		super(layout, props, defaultValue, captionKey, false, false);
	}

	protected int[] getPixelSize(final OutputSpec request) {
		final IResolution resolution = request.getResolution();
		ILengthUnit unit = null;
		// Only a PrintRequest gives page units; for any other request the unit stays null.
		if (request instanceof PrintRequest) {
			unit = LengthUnits.fromName(((PrintRequest) request).getPageUnits().toString());
		}
		final double widthInPixel = Lengths.create(this.getWidth(), unit).getPixelcount(resolution);
		final double heightInPixel = Lengths.create(this.getHeight(), unit).getPixelcount(resolution);
		// Rounds up so the image covers the field: 99.2 by 40.0 pixels gives 100 by 40.
		return new int[]{(int) Math.ceil(widthInPixel), (int) Math.ceil(heightInPixel)};
	}

}
