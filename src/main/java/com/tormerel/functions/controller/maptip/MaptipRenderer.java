package com.tormerel.functions.controller.maptip;

import com.tormerel.functions.image.RasterImage;

/**
 * Renders a maptip image and stores it under a title.
 */
public interface MaptipRenderer {

    /**
     * Returns the URL under which the image can be fetched.
     */
    public String render(RasterImage image, String title);
}
