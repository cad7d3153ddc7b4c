/*
 * Empties the multi-layer and search selection flags held for the session when the client asks to
 * clear the selection buffer, and writes nothing to the response. An error caused by the session
 * object having left the cache is logged as a failover and swallowed. Any other unchecked error
 * propagates to handle, which marks the handler as failed.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SET_CLEAR_SELECTION_BUFFER_Client;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.recordsets.MultiLayerManager;
import com.tormerel.functions.data.recordsets.SearchRecords;

public class ClearSelectionBufferHandler extends AbstractRequestHandler {

    /**
     * Processes the request to clear the selection buffer
     *
     * @param request the request containing the clear selection buffer
     * @param response the response to fill
     */
    public void handleClearSelectionBuffer(SET_CLEAR_SELECTION_BUFFER_Client request, RES_Client response) {
        try {
            // The two clears run in order; if the first throws, the second is skipped.
            MultiLayerManager.refreshMapUpdateFlag().clear();
            SearchRecords.refreshMapUpdateFlag().clear();
        } catch (final UncheckedException error) {
            if (!error.isCode(CLIENT_ERROR_CODE.OBJECT_NO_MORE_IN_CACHE)) {
                throw error;
            }
            ThrowableUtil.wrapWithCode("Clear the selection from the session", error, LOG_ERROR_CODE.FAILOVER).log();
        }
    }

    @Override
    public void process(final Request request, final RES_Client response) {
        // The superclass is used raw, so any Request reaches this method, and a request of another
        // type fails with ClassCastException.
        handleClearSelectionBuffer((SET_CLEAR_SELECTION_BUFFER_Client) request, response);
    }
}
