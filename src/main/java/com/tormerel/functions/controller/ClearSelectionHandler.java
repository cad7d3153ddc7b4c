/*
 * Clears the user's selection state across several session-held components and tells the client
 * whether the map must be redrawn. handleClearSelection first clears either only the fid-set flag
 * or the record, multi-layer and search selections, then resets both pending refresh flags. It
 * then either releases net trace state and checks filters (clear-all) or only probes net trace
 * state, and finally asks the user TOC. Each step's boolean is OR-ed into one flag that goes into
 * the CLEARSELECTION reply, and process is the generic entry that casts the request and delegates.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.CLEARSELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SET_CLEARSELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.MultiLayerManager;
import com.tormerel.functions.data.recordsets.SearchRecords;
import com.tormerel.functions.impl.filtering.user.SessionUserFilters;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;
import com.tormerel.functions.impl.nettrace.analysis.NetTraceSessionAccess;
import com.tormerel.functions.impl.nettrace.trace.NetTraceSessions;

import java.util.Optional;

public class ClearSelectionHandler extends AbstractRequestHandler {

    /**
     * Processes the request to clear the selection done by the user and tells the client whether the map needs an
     * update.
     *
     * @param request the request containing the clear selection
     * @param response the response to fill
     */
    public void handleClearSelection(SET_CLEARSELECTION_Client request, RES_Client response) {
        CLEARSELECTION_Client clearSelectionResponse = new CLEARSELECTION_Client();
        try {
            // non-short-circuit operators, so that every call is made
            boolean updateMap;
            // A plain clear-selection request only drops the fid-set selected mark and always
            // forces a map update; any other subaction clears the record, multi-layer and search
            // selections and updates only if one of them reports a change.
            if (request.getSubaction() == Subaction_List.CLEAR___SELECTION) {
                ClientRecords.get().setFidsetSelected(false);
                updateMap = true;
            } else {
                updateMap = ClientRecords.get().clearSelection() | MultiLayerManager.refreshMapUpdateFlag().clear()
                    | SearchRecords.refreshMapUpdateFlag().clear();
            }
            // The pending flags are reset on every path, so no refresh left pending by the
            // multi-layer or search records survives the clear.
            MultiLayerManager.refreshMapUpdateFlag().setPending(false);
            SearchRecords.refreshMapUpdateFlag().setPending(false);

            // Clear-all also releases the net trace selection buffer and visual selection; every
            // other subaction leaves them in place and instead reports an update when either is
            // absent.
            if (request.getSubaction() == Subaction_List.CLEAR___ALL) {
                updateMap = updateMap | hasActiveFilter();
                updateMap = updateMap | releaseSelectionBuffer();
                updateMap = updateMap | releaseVisualSelection();
            } else {
                updateMap = updateMap | resolveUserMessage();
                updateMap = updateMap | hasNoVisualSelection();
            }
            updateMap = updateMap | getUserTocService().getToc().isMapUpdateNeeded();
            clearSelectionResponse.setNeeds_Map_Update(updateMap);
        } catch (final UncheckedException error) {
            // Only a missing cache object is tolerated: it is logged as a failover and the reply
            // still carries a clear-selection object whose map-update flag was never set; any
            // other error propagates before the response is filled.
            if (!error.isCode(CLIENT_ERROR_CODE.OBJECT_NO_MORE_IN_CACHE)) {
                throw error;
            }
            ThrowableUtil.wrapWithCode("Clear the selection from the session", error, LOG_ERROR_CODE.FAILOVER).log();
        }
        response.setCLEARSELECTION(clearSelectionResponse);
    }

    // check if any filter is active
    private static boolean hasActiveFilter() {
        boolean needsMapUpdate = false;
        final Optional<UserFilterSet> filterSet = SessionUserFilters.current();
        // No filter set in the session means nothing to redraw.
        if (filterSet.isPresent()) {
            needsMapUpdate = filterSet.get().anyFilterMarked();
        }
        return needsMapUpdate;
    }

    private static boolean releaseSelectionBuffer() {
        boolean needsMapUpdate = false;
        // The buffer is released, and an update reported, only when the session state reports a
        // selection buffer.
        if (NetTraceSessionAccess.getSessionState().hasSelectionBuffer()) {
            needsMapUpdate = true;
            NetTraceSessionAccess.getSessionState().release();
        }
        return needsMapUpdate;
    }

    private static boolean releaseVisualSelection() {
        boolean needsMapUpdate = false;
        // Same pattern: the net trace sessions are cleared only when they are active.
        if (NetTraceSessions.get().isActive()) {
            needsMapUpdate = true;
            NetTraceSessions.get().clear();
        }
        return needsMapUpdate;
    }

    private static boolean resolveUserMessage() {
        // True when there is no selection buffer, which makes a non-clear-all request ask for a
        // map update.
        return !NetTraceSessionAccess.getSessionState().hasSelectionBuffer();
    }

    private static boolean hasNoVisualSelection() {
        return !NetTraceSessions.get().isActive();
    }

    @Override
    public void process(final Request request, final RES_Client response) {
        // The cast requires the request to be a SET_CLEARSELECTION_Client; any other Request type
        // throws ClassCastException.
        handleClearSelection((SET_CLEARSELECTION_Client) request, response);
    }
}
