/*
 * Turns an image request into a map frame by converting the request's center point and scale into
 * the session's spatial reference.
 */
package com.tormerel.functions.controller;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.Request_Image;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.ISpatialReference;

public class ImageRequestResolverImpl implements ImageRequestResolver {

    private final ISpatialReference spatialReference;

    /**
     * @param srs must not be {@code null}
     */
    @Inject
    public ImageRequestResolverImpl(SessionSpatialReferenceSupplier srs) {
        // Fetched once here, so this resolver keeps the same reference for every later resolve
        // call.
        spatialReference = srs.getFromSession();
    }

    @Override
    public MapFrame resolve(Request_Image req) {
        return MapFrame.fromRequest(MapViewUtils.centerFromClient(
                req.getCENTERPOINT_SCALE(), spatialReference), req);
    }
}
