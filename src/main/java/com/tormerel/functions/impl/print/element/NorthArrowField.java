/*
 * Draws a north arrow sized to the field, stores it as a short-lived PNG resource and prints its
 * URL. The arrow's type and background color come from the request project's north arrow config,
 * otherwise from the current project's base service, otherwise from a freshly built default
 * config. The arrow is rotated by the series center's rotation, and any failure on the way yields
 * the template value.
 */
package com.tormerel.functions.impl.print.element;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.authorization.ProjectContext;
import com.tormerel.core.config.project.ESRI_PRINT_NORTHARROW_Config;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.impl.NorthArrow;
import com.tormerel.functions.impl.print.decor.NorthArrowRenderer;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.series.request.PrintRequest;
import com.tormerel.unit.IAngle;

import java.awt.image.BufferedImage;
import java.io.File;

/**
 * Renders a north arrow image fitting the field size and prints the URL of that image. If that fails, the value of
 * the template is used.
 */
public class NorthArrowField extends PixelSizeField {

	public static final String NORTHARROW = "northarrow";

	public static final String NORTHARROW_CAPTION = "northarrow_caption";

	public NorthArrowField(final PrintField layout) {
		super(layout, null, null, null);
	}

	@Override
	public <D extends OutputSpec> String renderValueFor(final D printRequest) {
		// Resolved before the try block so it is available as the fallback in the catch.
		final String fromTemplate = super.renderValueFor(printRequest);
		try {
			final int[] size = getPixelSize(printRequest);
			// The arrow is square, so the smaller side bounds it: a field of 120 by 80 pixels
			// gives an arrow size of 80.
			final int maxSize = Math.min(size[0], size[1]);
			/*-
			 * The north arrow configuration of the print request's project is preferred over the north arrow of
			 * the current project's base service.
			 */
			String northarrowType = null;
			ArgbColor northBackgroundColor = null;
			// These casts sit inside the try, so a request that is not a PrintRequest ends in the
			// catch and returns the template value.
			if(((PrintRequest)printRequest).getProject().getLocales().getESRI_PRINT_NORTHARROW() != null) {
				final ESRI_PRINT_NORTHARROW_Config esriNorthArrowConfig = ((PrintRequest)printRequest).getProject().getLocales().getESRI_PRINT_NORTHARROW();
				northarrowType = esriNorthArrowConfig.getType();
				northBackgroundColor = ColorConverter.parse(esriNorthArrowConfig.getBackcolor());
			} else {
				final NorthArrow serviceNorthArrow = ProjectContext.getInstance().markStarted().getBaseService();
				if (serviceNorthArrow != null) {
					northarrowType = serviceNorthArrow.getType();
					northBackgroundColor = serviceNorthArrow.getColor();
				}
			}
			// Also reached when the base service is missing or reports no type; the default config
			// then supplies both type and background color.
			if (northarrowType == null) {
				/*-
				 * Without a type, type and background color are taken from the default configuration.
				 */
				final ESRI_PRINT_NORTHARROW_Config esriNorthArrowConfig = new ESRI_PRINT_NORTHARROW_Config();
				northarrowType = esriNorthArrowConfig.getType();
				northBackgroundColor = ColorConverter.parse(esriNorthArrowConfig.getBackcolor());
			}
			// Rotates the arrow to match the series center, so it points north on a rotated map.
			final IAngle rotation = ((PrintRequest) printRequest).getSeriesCenter().getRotation();
			final com.tormerel.functions.image.RasterImage northArrow = NorthArrowRenderer.drawNorthArrow(
				new NorthArrow(northarrowType, maxSize, northBackgroundColor), printRequest.getResolution(),
				rotation);
			// Stored as PNG32 with no further setting change beyond 0.0, kept for a quarter of an
			// hour, under the name northarrow.
			final com.tormerel.core.util.resource.file.ImageResource arrowImageFile = OutputManager.createImage(northArrow, EImageFormat.PNG32,
				0.0F, ExpiryPeriod.QUARTER_HOUR, "northarrow");
			return OutputResourceUrl.getUrl(arrowImageFile);
		}
		catch (Exception e) {
			// Any exception, from pixel sizing, color parsing, drawing or storing, leads here.
			return fromTemplate;
		}
	}

}
