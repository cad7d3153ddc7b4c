/*
 * Supplies the overview image for a single map service, based on the resource that ServiceImage
 * produces. In URL mode that resource is returned unchanged. Otherwise its raster is loaded and
 * re-encoded through OutputManager in the service's image format, using the configured JPG quality
 * and a two-hour expiry.
 */
package com.tormerel.functions.impl.export.image;

import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.IMAGE_BLENDING;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.a.options.MapFrame;

public final class OverviewImage extends ServiceImage {

	private static final float PERCENT_SCALE = 100f;
	private final boolean urlMode;

	public OverviewImage(MapDocument<?> service, MapFrame mapView, boolean urlMode) {
		// The URL or MIME return mode of the base class follows the same flag that getImage later
		// checks.
		super(service, mapView, urlMode
				? ReturnMode.URL
				: ReturnMode.MIME);
		this.urlMode = urlMode;
	}

	@Override
	public LayerDescriptor getImage() {
		LayerDescriptor overviewResource = super.getImage();
		// A null resource from the base class becomes an exception instead of a null result.
		if (overviewResource == null) {
			throw ThrowableUtil.create("null image resource returned");
		} else if (urlMode) {
			return overviewResource;
		} else {
			// If the resource yields no raster, an exception is thrown that points to earlier log
			// warnings.
			return overviewResource.getFunction()
					.map(this::encodeOverview)
					.orElseThrow(() -> ThrowableUtil.create(
							"failed to get/load image from overview image resource, please check the log file for related warnings"));
		}
	}

	/**
	 * Quality is the configured percentage divided by 100, e.g. 90 becomes 0.9.
	 */
	private LayerDescriptor encodeOverview(RasterImage overview) {
		return OutputManager.createImage(overview,
				getService().getImageFormat(),
				DefaultApplicationConfiguration.getCurrent().getConfig(IMAGE_BLENDING.class).getJpg_Quality() / PERCENT_SCALE,
				ExpiryPeriod.TWO_HOURS,
				"overview");
	}
}
