package com.tormerel.functions.controller.image;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.util.logging.scope.TimedAction;

/**
 * Callback around an export. The single-argument overloads pass a null logger, so implementations
 * must accept null.
 */
public interface ExportListener
{
    void onStart(RES_Client response, TimedAction logger);

    void onFinish(RES_Client response, TimedAction logger);

    default void onStart(RES_Client response)
    {
        onStart(response, null);
    }

    default void onFinish(RES_Client response)
    {
        onFinish(response, null);
    }

    /**
     * Brings the response up to date after the map content changed; same as {@link #onStart(RES_Client)}.
     */
    default void refreshResponse(RES_Client response)
    {
        onStart(response);
    }

    /**
     * Brings the response of an edit up to date with the changed map content; same as
     * {@link #refreshResponse(RES_Client)}.
     */
    default void applyParameters(RES_Client response)
    {
        refreshResponse(response);
    }
}
