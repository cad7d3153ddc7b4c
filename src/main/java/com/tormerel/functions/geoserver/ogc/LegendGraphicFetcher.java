/*
 * Fetches a legend image from a WMS URL with optional authentication and turns it into a raster
 * image. On a blank error message it builds the image, and any error message becomes an exception.
 */
package com.tormerel.functions.geoserver.ogc;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.ImageResponse;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.geoserver.ogc.capabilities.CapabilitiesGetRequest;
import com.tormerel.functions.geoserver.wms.WmsUrlFormat;
import com.tormerel.util.StringUtil;

import java.util.Optional;

public class LegendGraphicFetcher {

    private final WmsUrlFormat service;
    private final Optional<Authentication> proxy;

    public LegendGraphicFetcher(WmsUrlFormat serviceUrl, Optional<Authentication> proxy) {
        this.service = serviceUrl;
        this.proxy = proxy;
    }

    public RasterImage fetchLegend() {
        // Sends a GET to the full service URL, asking for an image response.
        CapabilitiesGetRequest request = new CapabilitiesGetRequest(service.getUrl().toString(),
                AUrlResponse.RESPONSE_TYPE.IMG, proxy);
        AUrlResponse response = request.execute();
        // A blank error message counts as success; the cast below relies on image requests
        // answering with an ImageResponse.
        if (StringUtil.isBlank(response.getErrorMessage())) {
            ImageResponse r = (ImageResponse) response;
            // The cache key is the class's simple name, a colon and the URL, so fetches of the
            // same URL share one key.
            Optional<String> cacheKey = Optional.of(LegendGraphicFetcher.class.getSimpleName() + ":" + service.getUrl().toString());
            return new RasterImage(r.getImageBytes(), null, cacheKey);
        } else {
            // Failures are not returned as null: the server's error message is put into an
            // unchecked exception.
            throw ThrowableUtil.create(String.format("FAILED :: to get the legend image: %s", response.getErrorMessage()));
        }
    }

}
