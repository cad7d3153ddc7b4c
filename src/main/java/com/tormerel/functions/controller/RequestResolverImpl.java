package com.tormerel.functions.controller;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Request_Image;
import com.tormerel.core.connectivity.request.MapImageParams;
import com.tormerel.core.util.CenterPointUtil;
import com.tormerel.functions.a.options.MapFrame;

/**
 * Picks the map frame either from an image request or from the controller's current frame.
 */
public class RequestResolverImpl implements RequestResolver {

    private final ControllerProvider resultProvider;

    private final ImageRequestResolver imageResolver;

    /**
     * @param resultProvider must not be {@code null}
     * @param imageResolver must not be {@code null}
     */
    @Inject
    public RequestResolverImpl(ControllerProvider resultProvider,
            ImageRequestResolver imageResolver) {
        this.resultProvider = resultProvider;
        this.imageResolver = imageResolver;
    }

    @Override
    public MapFrame resolve(Request request) {
        // Non-image requests always fall through to the controller's frame.
        if (request instanceof Request_Image) {
            Request_Image imageRequest = (Request_Image) request;

            // An image request that is direct has no usable frame of its own, so it falls through
            // as well.
            if (!isDirectImage(imageRequest)) {
                return imageResolver.resolve(imageRequest);
            }
        }

        // Used for non-image and direct image requests.
        return resultProvider.get().getMapFrame();
    }

    /**
     * @param req not <code>null</code>
     * @return true if the current frame of the controller is used instead of the values of the given request
     */
    static boolean isDirectImage(Request_Image req) {
        // Both conditions must hold: an image request with a size or a complete center point is
        // resolved from its own values.
        return MapImageParams.isSizeMissing(req)
                && CenterPointUtil.isIncomplete(req.getCENTERPOINT_SCALE());
    }
}
