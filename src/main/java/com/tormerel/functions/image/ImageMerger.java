package com.tormerel.functions.image;

import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.executor.color.ArgbColor;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Merges the images of the services of a map into one image of the size of the map frame, each
 * drawn with the opacity of its legend, in the order they were added.
 */
public class ImageMerger {

	private final MapFrame mapFrame;
	private final boolean transparent;
	private final List<MergeLayer> layers = new ArrayList<>();
	private RasterImage result;

	private static final class MergeLayer {
		private final RasterImage image;
		private final float opacity;

		private MergeLayer(final RasterImage image, final float opacity) {
			this.image = image;
			this.opacity = opacity;
		}
	}

	/**
	 * @param mapFrame the map frame the images were rendered for
	 * @param transparent true if the merged image keeps a transparent background, else it is white
	 */
	public ImageMerger(final MapFrame mapFrame, final boolean transparent) {
		this.mapFrame = mapFrame;
		this.transparent = transparent;
	}

	/**
	 * Adds the image of a service (named for the log); a null image is skipped.
	 */
	public void addLayer(final RasterImage image, final Transparency opacity, final String name) {
		if (image != null) {
			final double value = opacity == null ? 1d : opacity.getOpacity();
			layers.add(new MergeLayer(image, (float) Math.max(0d, Math.min(1d, value))));
		}
	}

	/**
	 * Draws all added images onto one image.
	 */
	public void merge() {
		final int width = mapFrame.getDisplayWidth();
		final int height = mapFrame.getDisplayHeight();
		final RasterImage canvas = transparent ? new RasterImage(width, height, mapFrame.getResolution())
				: new RasterImage(width, height, mapFrame.getResolution(), ArgbColor.WHITE);
		final BufferedImage target = canvas.getImage();
		final Graphics2D graphics = target.createGraphics();
		try {
			for (final MergeLayer layer : layers) {
				graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, layer.opacity));
				graphics.drawImage(layer.image.getImage(), 0, 0, width, height, null);
			}
		} finally {
			graphics.dispose();
		}
		this.result = canvas;
	}

	/**
	 * @return the merged image; null before {@link #merge()}
	 */
	public RasterImage getResult() {
		return result;
	}
}
