/*
 * Answers a snap-profiles request for a net trace analysis. handleRequest looks up the analysis by
 * id in the current project's registry and stores it in an instance field. It then dispatches on
 * the subaction, and the flag and barrier branches read that field, so the lookup must come first.
 * Lookup failures and unknown subactions are not caught here and propagate to the caller. The
 * timed log is written and flushed in a finally block.
 */
package com.tormerel.functions.controller.nettrace.flags;

import com.tormerel.comm.beans.wocomm_cs.NETTRACE_GET_SNAP_PROFILES_Client;
import com.tormerel.comm.beans.wocomm_cs.NETTRACE_SNAP_PROFILES_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysis;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysisRegistry;

public class SnapProfilesHandler extends AbstractRequestHandler {

    private final TimedAction snapLog = new TimedAction(
            "Getting snap profile for the net trace analysis", Logs.FUNCTIONS_NETTRACE);
    /**
     * Overwritten on every request and read by the two profile setters, so an instance shared
     * between concurrent requests would mix analyses.
     */
    private NettraceAnalysis<?> analysis;

    public SnapProfilesHandler() {

    }

    public void handleRequest(final NETTRACE_GET_SNAP_PROFILES_Client request, RES_Client response) {
        try {
            // Unlike the other handlers in this package, a failed lookup is not turned into an
            // empty response; the exception leaves the method after the finally block runs.
            analysis = NettraceAnalysisRegistry.of(GroupProjectSession.requireGroupProject().getProject())
                    .findById(request.getAnalysis_Id());
            dispatchSubaction(request, response);
        } finally {
            if (snapLog.isEnabled()) {
                snapLog.addMessage("Done!");
                // Flushing here pushes the collected timed messages to the nettrace log at the end
                // of every request.
                snapLog.flush(Logs.FUNCTIONS_NETTRACE);
            }
        }
    }

    private void dispatchSubaction(NETTRACE_GET_SNAP_PROFILES_Client request, RES_Client response) {
        switch (request.getSubaction()) {
            case NETTRACE___FLAG:
                setFlagProfiles(response);
                break;
            case NETTRACE___BARRIER:
                setBarrierProfiles(response);
                break;
            default:
                // Any subaction other than flag or barrier becomes a wrapped exception naming the
                // received value.
                throw ThrowableUtil.wrap("invalid subaction (" + request.getSubaction() + ")", (Throwable) null);
        }
    }

    private void setFlagProfiles(RES_Client response) {
        // When the analysis is not async, the response is left without a snap-profiles bean at
        // all.
        if (!analysis.isAsync()) {
            return;
        }

        // The attached bean is newly created and no fields are set on it here.
        final NETTRACE_SNAP_PROFILES_Client snap = new NETTRACE_SNAP_PROFILES_Client();
        response.setNETTRACE_SNAP_PROFILES(snap);
    }

    private void setBarrierProfiles(RES_Client response) {
        // The barrier branch depends on the read-only state of the analysis; when that is false,
        // no snap-profiles bean is attached.
        if (!analysis.isReadOnly()) {
            return;
        }

        final NETTRACE_SNAP_PROFILES_Client snap = new NETTRACE_SNAP_PROFILES_Client();
        response.setNETTRACE_SNAP_PROFILES(snap);
    }

    @Override
    public void process(Request request, RES_Client response) {
        this.handleRequest((NETTRACE_GET_SNAP_PROFILES_Client) request, response);
    }

}
