package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.functions.a.options.MapFrame;

/**
 * This service brings necessary values form the {@link Request} into a common representation that can be used to
 * delegate request processing.
 */
public interface RequestResolver {

    /**
     * Translates the request into a {@link MapFrame}.
     * 
     * @param request incoming request
     */
    MapFrame resolve(Request request);

    /**
     * Same as {@link #resolve(Request)}.
     */
    default MapFrame frameFromRequest(Request request) {
        return resolve(request);
    }

    /**
     * Same as {@link #resolve(Request)}.
     */
    default MapFrame createMapFrame(Request request) {
        return resolve(request);
    }
}
