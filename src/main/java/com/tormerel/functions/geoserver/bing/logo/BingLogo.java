/*
 * Loads the Bing logo PNG from a fixed client workspace path inside a timed log action and wraps
 * the result as a LogoImage. A failed load yields an empty result and a logged warning that names
 * the path.
 */
package com.tormerel.functions.geoserver.bing.logo;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.ImageResult;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.impl.markup.MarkupImageLoader;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.awt.image.BufferedImage;
import java.util.Optional;

/**
 * wraps the MS Bing logo image fetcher for embedding the Bing logo in the
 * display.
 */
public final class BingLogo {

	private static final String logoPath = "client_workspace/JSXAPPS/weboffice/images/bing_logo/syn_bing.png";

	private BingLogo() {
	}

	public static ImageResult createLogo(IResolution resolution) {
		// A null resolution falls back to LOW; here the resolution only labels the timed log
		// entry.
		resolution = Optional.ofNullable(resolution).orElseGet(() -> Resolutions.LOW);
		BufferedImage image = null;
		String imagePath = logoPath;
		// Try-with-resources closes the timer when loading ends, whether it finishes or throws.
		try (TimedAction timer = new TimedAction(
				String.format("Creating MS BING logo image :: %s...", resolution), Logs.UTIL)) {
			RasterImage loadedImage = new MarkupImageLoader().buildImageFromUrl(imagePath, true, timer);
			// A null load leaves image null, which LogoImage turns into an empty result that the
			// hasContent check below reports.
			if (loadedImage != null)
				image = loadedImage.getImage();
		}
		ImageResult result = new LogoImage(image, EImageFormat.PNG);
		if (!result.hasContent())
			ThrowableUtil.logWarn(Logs.CLIENT, String.format("Failed to create MS BING logo image :: please check path: %s", imagePath), null);
		return result;
	}

}
