package com.tormerel.functions.image;

/**
 * Implementations may support only one of the two methods and throw from the other.
 */
public interface ImageFilter  {
    /** May be implemented using {@link #applyInPlace(RasterImage)} */
    RasterImage filter(RasterImage src);
    /** May be implemented using {@link #filter(RasterImage)} */
    void applyInPlace(RasterImage image);
}
