/*
 * Reports the number of start flags and barriers in the current session's result set for one net
 * trace analysis, without changing it. handleRequest resolves the analysis in the current project,
 * notifies the export listener, then stores the identifier and both counts in the response. A
 * failed lookup or any RuntimeException during this path gives a response with success=false, an
 * empty id and zero counts.
 */
package com.tormerel.functions.controller.nettrace.flags;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.NETTRACE_FLAG_OR_BARRIER_Client;
import com.tormerel.comm.beans.wocomm_cs.NETTRACE_GET_FLAGS_AND_BARRIERS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysis;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysisRegistry;
import com.tormerel.functions.impl.nettrace.trace.NetTraceResultSet;
import com.tormerel.functions.impl.nettrace.trace.NetTraceSessions;

import java.util.Optional;

public class FlagsAndBarriersHandler extends AbstractRequestHandler {

    /**
     * One timed log scope per handler instance, used by every request for the final "Done!"
     * message.
     */
    private final TimedAction flagsLog = new TimedAction(
            "Getting (start) flags and barriers for the net trace analysis in the context of current session",
            Logs.FUNCTIONS_NETTRACE);
    /**
     * Export listener injected via the constructor; notified on each request that finds its
     * analysis.
     */
    private ExportListener context;

    @Inject
    public FlagsAndBarriersHandler(ExportListener context) {
        this.context = context;
    }

    public void handleRequest(final NETTRACE_GET_FLAGS_AND_BARRIERS_Client flag, final RES_Client response) {
        // Unlike the flag-or-barrier handler, every RuntimeException is caught here and answered
        // with the empty response, so the caller never sees an exception from this path.
        try {
            final Optional<NettraceAnalysis<? extends ServiceMarker>> optionalAnalysis = findAnalysis(flag);
            // An unknown analysis id gives the same empty response as an error, so the client
            // cannot tell the two apart.
            if (!optionalAnalysis.isPresent()) {
                setEmptyResult(response);
                return;
            }

            setResult(optionalAnalysis.get(), response);

        } catch (RuntimeException e) {
            Logs.CONTROLLER.error(e);
            setEmptyResult(response);
        } finally {
            if (flagsLog.isEnabled()) {
                flagsLog.addMessage("Done!");
            }
        }
    }

    protected static Optional<NettraceAnalysis<? extends ServiceMarker>> findAnalysis(
            final NETTRACE_GET_FLAGS_AND_BARRIERS_Client flag) {
        // Same lookup as in the flag-or-barrier handler: any RuntimeException, including the
        // NullPointerException from Optional.of on a null result, gives an empty Optional.
        try {
            final NettraceAnalysis<? extends ServiceMarker> base = NettraceAnalysisRegistry
                    .of(GroupProjectSession.requireGroupProject().getProject())
                    .findById(flag.getAnalysis_Id());
            return Optional.of(base);
        } catch (RuntimeException e) {
            Logs.FUNCTIONS_NETTRACE.error(e);
            return Optional.empty();
        }
    }

    private static void setEmptyResult(RES_Client response) {
        response.setNETTRACE_FLAG_OR_BARRIER(createEmptyResponse());
    }

    private void setResult(NettraceAnalysis<?> nettraceAnalysis, RES_Client response) {
        // The listener is called before the flag result is stored, and on every successful lookup,
        // since this handler never modifies the result set.
        context.onFinish(response);
        response.setNETTRACE_FLAG_OR_BARRIER(createResponse(NetTraceSessions.get().getResultSet(nettraceAnalysis)));
    }

    private static NETTRACE_FLAG_OR_BARRIER_Client createEmptyResponse() {
        final NETTRACE_FLAG_OR_BARRIER_Client result = new NETTRACE_FLAG_OR_BARRIER_Client();
        result.setSuccess(false);
        result.setAnalysis_Id("");
        // Counts are set to 0 explicitly, so an empty response carries flags=0 and barriers=0.
        clearCounts(result);
        return result;
    }

    private static void clearCounts(final NETTRACE_FLAG_OR_BARRIER_Client result) {
        result.setCount_Of_Flags(0);
        result.setCount_Of_Barriers(0);
    }

    private static NETTRACE_FLAG_OR_BARRIER_Client createResponse(final NetTraceResultSet resultset) {
        final NETTRACE_FLAG_OR_BARRIER_Client result = new NETTRACE_FLAG_OR_BARRIER_Client();
        // Success is always true here: a found analysis counts as success even when it has no
        // flags or barriers.
        markSuccess(result);
        setAnalysisId(resultset, result);
        setCounts(resultset, result);
        return result;
    }

    private static void markSuccess(final NETTRACE_FLAG_OR_BARRIER_Client result) {
        result.setSuccess(true);
    }

    private static void setAnalysisId(final NetTraceResultSet resultset, final NETTRACE_FLAG_OR_BARRIER_Client result) {
        result.setAnalysis_Id(resultset.getSource().getIdentifier());
    }

    private static void setCounts(final NetTraceResultSet resultset, final NETTRACE_FLAG_OR_BARRIER_Client result) {
        // Plain sizes of the start and barrier collections, e.g. two flags and one barrier give 2
        // and 1.
        result.setCount_Of_Flags(resultset.getStarts().size());
        result.setCount_Of_Barriers(resultset.getBarriers().size());
    }

    @Override
    public void process(Request request, RES_Client response) {
        // Each request reaching this handler must be a NETTRACE_GET_FLAGS_AND_BARRIERS_Client; the
        // cast happens before the try in handleRequest, so a ClassCastException is not caught
        // there.
        this.handleRequest((NETTRACE_GET_FLAGS_AND_BARRIERS_Client) request, response);
    }

}
