package com.tormerel.functions.image;

/**
 * Implementations return an array of pixelWidth times pixelHeight entries.
 */
@Deprecated
public interface PixelSource
{
    /**
     * @return row major image with width * height size.
     */
    int[] readPixels(int pixelWidth, int pixelHeight);
}
