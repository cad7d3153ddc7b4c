/*
 * Blurs an image with a fixed 5x5 kernel whose center weight is zero, then recolors the blurred
 * copy with ColorFillFilter. The strength value serves as that RGB color, while the blurred alpha
 * is kept. The original image is then drawn on top at the origin.
 */
package com.tormerel.functions.image;

public class SmoothFilter implements ImageFilter {

	private static final float[] S_CONVOLUTION_MATRIX = {
		0.0f, 0.05f, 0.1f, 0.05f, 0.0f,
		0.05f, 0.2f, 0.8f, 0.2f, 0.05f,
		0.1f, 0.8f, 0.0f, 0.8f, 0.1f,
		0.05f, 0.2f, 0.8f, 0.2f, 0.05f,
		0.0f, 0.05f, 0.1f, 0.05f, 0.0f,
	};
	
	private int strength;
	
	public SmoothFilter(int strength) {
		this.strength = strength;
	}
	
	@Override
	public RasterImage filter(RasterImage image) {
		RasterImage blurredImage = image.convolve(5, 5, S_CONVOLUTION_MATRIX);
		RasterImage alphaBlurredImage = new ColorFillFilter(strength).filter(blurredImage);
		alphaBlurredImage.drawImage(image, 0,0);
		return alphaBlurredImage;
    }
	
	@Override
	public void applyInPlace(RasterImage image) {
	    throw new UnsupportedOperationException();
    }
}
