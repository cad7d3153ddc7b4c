package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.GET_ESRI_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;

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

    /**
     * The print settings of the session that a print request without center and extent falls back
     * to: its print profile is the print display of the current session (its center and scale).
     *
     * @param request the print request
     */
    default SessionPrintTemplate findPrintTemplate(GET_ESRI_PRINT_Client request) {
        return PrintDisplayHolder::getDisplay;
    }

    /**
     * The print settings of the session, see {@link #findPrintTemplate(GET_ESRI_PRINT_Client)}.
     */
    interface SessionPrintTemplate {

        /**
         * @return the print display of the current session
         */
        DisplayManager getPrintProfile();
    }
}
