package com.tormerel.core.util;

/**
 * The image a layer renders: its name (URL), display size and raster (see {@link LayerDescriptor}).
 */
public interface ImageResult extends LayerDescriptor {
}
