package com.tormerel.functions.image;

public class ColorFillFilter extends PixelFilter {
    private final int color;
    
    public ColorFillFilter(int color) {
    	// Keep only the RGB part of the color; the alpha comes from each pixel
    	this.color = color & 0xFFFFFF; 
    }

	@Override
    int mapPixel(int pixel) {
	    // Keeps each pixel's alpha and sets its RGB to the fill color; this works as a replacement
	    // because the pixel's RGB bits are cleared before the XOR.
	    return (pixel & 0xFF000000) ^ color;
    }

	@Override
    public void applyInPlace(RasterImage image) {
	    throw new UnsupportedOperationException();
    }
}
