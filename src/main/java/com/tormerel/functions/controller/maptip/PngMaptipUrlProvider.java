/*
 * Renders a maptip raster image as a PNG output resource and returns a URL to it. The resource is
 * created with a 1.0 factor, is tagged with the layer id and expires after one hour.
 */
package com.tormerel.functions.controller.maptip;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.functions.image.RasterImage;

public class PngMaptipUrlProvider implements MaptipRenderer
{
    @Override
    public String render(RasterImage image, String layerId)
    {
        return OutputResourceUrl.getUrl(OutputManager.createImage(image, EImageFormat.PNG, 1.0F, ExpiryPeriod.ONE_HOUR, layerId));
    }
}
