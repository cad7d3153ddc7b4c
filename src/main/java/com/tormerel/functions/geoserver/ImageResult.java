package com.tormerel.functions.geoserver;

import com.tormerel.comm.image.EImageFormat;

import java.awt.image.BufferedImage;

public interface ImageResult {

    BufferedImage getImage();

    byte[] getBytes();

    EImageFormat getFormat();

    boolean isEmpty();

    /**
     * @return true if the result holds image data
     */
    boolean hasContent();

}
