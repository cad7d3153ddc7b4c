package com.tormerel.functions.geoserver.agsrest.image;

/**
 * An ArcGIS image service instance (see {@link ImageServiceImpl}).
 */
public class ImageServiceRest extends ImageServiceImpl {

    public ImageServiceRest(final ImageServiceEndpoint endpoint) {
        super(endpoint);
    }
}
