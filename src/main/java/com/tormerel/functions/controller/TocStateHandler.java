package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SET_TOC_STATECHANGE_Client;
import com.tormerel.comm.beans.wocomm_cs.TOC_DISPLAY_TYPE_Client;
import com.tormerel.comm.beans.wocomm_cs.TOC_STATE_Client;
import com.tormerel.functions.impl.toc.user.UserToc2;

/**
 * Tool handler for TOC state changes; it also exposes the TOC, its command handler and the display
 * type.
 */
public interface TocStateHandler extends ToolHandler<SET_TOC_STATECHANGE_Client> {
    UserToc2 getToc();

    TocCommandHandler getTocController();

    <T extends Request> TOC_STATE_Client getState(Class<T> reqType);

    TOC_DISPLAY_TYPE_Client getDisplayType();

    /**
     * @return the TOC state written into the response to a request of the given type, see
     *         {@link #getState(Class)}
     */
    default <T extends Request> TOC_STATE_Client getTocState(Class<T> reqType) {
        return getState(reqType);
    }

    /**
     * Same as {@link #getTocState(Class)}.
     */
    default <T extends Request> TOC_STATE_Client buildTocState(Class<T> reqType) {
        return getState(reqType);
    }

    default TOC_DISPLAY_TYPE_Client getTocDisplayType() {
        return getDisplayType();
    }

    /**
     * Same as {@link #getTocController()}.
     */
    default TocCommandHandler getTocCommandHandler() {
        return getTocController();
    }
}
