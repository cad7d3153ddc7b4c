/*
 * Renders the north arrow unrotated into a PNG image resource that never expires. Returns null
 * when no arrow is set.
 */
package com.tormerel.functions.impl.export.image;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.image.SmoothFilter;
import com.tormerel.functions.impl.NorthArrow;
import com.tormerel.functions.impl.print.decor.NorthArrowRenderer;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.angle.Angles;

public final class NorthArrowImage implements ImageProvider {

	private final NorthArrow northArrow;
	private final IResolution resolution;

	public NorthArrowImage(NorthArrow northArrow, IResolution resolution) {
		this.northArrow = northArrow;
		this.resolution = resolution;
	}

	public ImageResource renderNorthArrow() {
		if (northArrow != null) {
			// The arrow is drawn at angle zero, then smoothed by a filter built from the arrow's
			// own colour value.
			RasterImage north = NorthArrowRenderer.drawNorthArrow(northArrow, resolution, Angles.zero());
			north = (new SmoothFilter(northArrow.getColor().getValue())).filter(north);
			int width = north.getDisplayWidth();
			int height = north.getDisplayHeight();
			// Copying onto a new canvas of the same display size puts a transparent white
			// background under the smoothed arrow.
			RasterImage ret_val = new RasterImage(width, height, resolution, ArgbColor.TRANSPARENT_WHITE);
			ret_val.drawImage(north, 0, 0);
			// Uses quality 1 and unlimited expiry, and names the resource northarrow.
			return OutputManager.createImage(ret_val, EImageFormat.PNG24, 1, ExpiryPeriod.UNLIMITED, "northarrow");
		} else {
			// Callers of getImage must handle a null result here.
			return null;
		}
	}

	@Override
	public LayerDescriptor getImage() {
		return renderNorthArrow();
	}
}
