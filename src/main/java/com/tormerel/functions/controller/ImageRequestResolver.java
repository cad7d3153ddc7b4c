package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.Request_Image;
import com.tormerel.functions.a.options.MapFrame;

/**
 * Functional interface, so a lambda can translate an image request into a map frame.
 */
@FunctionalInterface
public interface ImageRequestResolver {

    /**
     * Translates the image request into a {@link MapFrame}
     */
    MapFrame resolve(Request_Image req);
}
