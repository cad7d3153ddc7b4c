/*
 * Base for filters that change each ARGB pixel on its own. filter reads every pixel of the source,
 * passes each through mapPixel, and writes the results into a new image with the same size and
 * resolution, leaving the source untouched.
 */
package com.tormerel.functions.image;

public abstract class PixelFilter implements ImageFilter {
	@Override
    public RasterImage filter(RasterImage image) {
		final RasterImage filtered = new RasterImage(image.getDisplayWidth(), image.getDisplayHeight(), image.getResolution());
		int width = image.getDisplayWidth();
		int height = image.getDisplayHeight();
		int pixels[] = image.getRgbPixels(0, 0, width, height);
		int converted[] = new int[pixels.length];
		int pixel;
		for (int i = 0; i < pixels.length; i++) {
			pixel = pixels[i];
			converted[i] = mapPixel(pixel);
		}
		filtered.setRgbPixels(0, 0, width, height, converted);
	    return filtered;
    }
		
	abstract int mapPixel(int color);
}
