/*
 * Clears the flags and barriers of one net trace analysis and reports the outcome. process casts
 * the incoming request and hands it to clearFlags, which looks up the analysis by the request's id
 * for the current group project. It then clears that analysis's result set in the net trace
 * sessions, calls the export listener's onFinish, and sets a success record. Any failure along the
 * way yields a record with success false, an empty id and zero counts.
 */
package com.tormerel.functions.controller.nettrace3;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.NETTRACE_FLAG_OR_BARRIER_Client;
import com.tormerel.comm.beans.wocomm_cs.NETTRACE_GET_FLAG_OR_BARRIER_Client;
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
import com.tormerel.functions.impl.nettrace.trace.NetTraceSessions;

import java.util.Optional;

public class FlagsBarriersController extends AbstractRequestHandler
{
    private final TimedAction logger = new TimedAction(
            "Clearing (start) flags and barriers for the net trace analysis",
            Logs.FUNCTIONS_NETTRACE);

    private ExportListener flagsService;

    @Inject
    public FlagsBarriersController(
            final ExportListener flagsService)
    {
        this.flagsService = flagsService;
    }

    public void clearFlags(NETTRACE_GET_FLAG_OR_BARRIER_Client request, RES_Client response)
    {
        try
        {
            var optContext = findAnalysis(request);
            // A failed lookup answers at once, so the session result set is never touched.
            if(!optContext.isPresent())
            {
                response.setNETTRACE_FLAG_OR_BARRIER(emptyFlagsResponse());
                return;
            }
            // Clearing comes before onFinish and the success record, so if clearing throws,
            // onFinish is skipped and the catch sets the failure record instead.
            NetTraceSessions.get().getResultSet(optContext.get()).clearFlagsAndBarriers();
            flagsService.onFinish(response);
            response.setNETTRACE_FLAG_OR_BARRIER(successResponse(optContext.get()));
        }
        catch(RuntimeException ex)
        {
            Logs.CONTROLLER.error(ex);
            response.setNETTRACE_FLAG_OR_BARRIER(emptyFlagsResponse());
        }
        finally
        {
            // The finally block also runs after the early return for a missing analysis.
            if(logger.isEnabled()) logger.addMessage("Done!");
        }
    }

    /**
     * Optional.of rejects null, so a null from findById throws a NullPointerException. That
     * exception, like any other RuntimeException from the chain, is logged to the net trace log
     * and becomes an empty Optional.
     */
    protected static Optional<NettraceAnalysis<? extends ServiceMarker>> findAnalysis(
            NETTRACE_GET_FLAG_OR_BARRIER_Client request)
    {
        try
        {
            return Optional.of(NettraceAnalysisRegistry
                    .of(GroupProjectSession.requireGroupProject().markStarted())
                    .findById(request.getAnalysis_Id()));
        }
        catch(RuntimeException ex)
        {
            Logs.FUNCTIONS_NETTRACE.error(ex);
            return Optional.empty();
        }
    }

    private static NETTRACE_FLAG_OR_BARRIER_Client emptyFlagsResponse()
    {
        NETTRACE_FLAG_OR_BARRIER_Client response = new NETTRACE_FLAG_OR_BARRIER_Client();
        response.setSuccess(false);
        response.setAnalysis_Id("");
        resetCounts(response);
        return response;
    }

    /**
     * Both reply builders use this, so every reply reports zero flags and zero barriers.
     */
    private static void resetCounts(NETTRACE_FLAG_OR_BARRIER_Client response)
    {
        response.setCount_Of_Flags(0);
        response.setCount_Of_Barriers(0);
    }

    private static NETTRACE_FLAG_OR_BARRIER_Client successResponse(NettraceAnalysis<?> analysis)
    {
        NETTRACE_FLAG_OR_BARRIER_Client response = new NETTRACE_FLAG_OR_BARRIER_Client();
        response.setSuccess(true);
        response.setAnalysis_Id(analysis.getIdentifier());
        resetCounts(response);
        return response;
    }

    @Override
    public void process(Request req, RES_Client response)
    {
        // The cast sits outside clearFlags' try block, so a request of another type throws
        // ClassCastException to the caller.
        clearFlags((NETTRACE_GET_FLAG_OR_BARRIER_Client)req, response);
    }
}
