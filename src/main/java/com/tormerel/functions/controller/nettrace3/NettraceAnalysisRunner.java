/*
 * Runs a net trace analysis selected by id and writes its results into the response. The analysis
 * is looked up in the registry of the session's group project. If that fails, only a default error
 * message is set on the session status and the response is left as it is. Otherwise the analysis's
 * result set from NetTraceSessions is analyzed by NetTraceAnalyzer, and NettraceResultsBuilder
 * writes the resulting layer feature map.
 */
package com.tormerel.functions.controller.nettrace3;

import com.tormerel.comm.beans.wocomm_cs.NETTRACE_RUN_ANALYSIS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.nettrace.results.NettraceResultsBuilder;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysis;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysisRegistry;
import com.tormerel.functions.impl.nettrace.trace.NetTraceAnalyzer;
import com.tormerel.functions.impl.nettrace.trace.NetTraceResultSet;
import com.tormerel.functions.impl.nettrace.trace.NetTraceSessions;
import com.tormerel.functions.impl.nettrace.layers.LayerFeatureMap;

import java.util.Optional;

public class NettraceAnalysisRunner extends AbstractRequestHandler
{
    private final TimedAction logger = new TimedAction("Running the net trace analysis",
                                                       Logs.FUNCTIONS_NETTRACE);

    public void runAnalysis(NETTRACE_RUN_ANALYSIS_Client request, RES_Client response)
    {
        try
        {
            Optional optContext = findAnalysis(request);
            if(!optContext.isPresent())
                reportDefaultError();
            else
                runAndRespond(response, optContext);
        }
        finally
        {
            // Runs on every exit, including exceptions from the analysis itself, which are not
            // caught in this method.
            if(logger.isEnabled()) logger.addMessage("Done!");
        }
    }

    protected static Optional<NettraceAnalysis<? extends ServiceMarker>> findAnalysis(
            NETTRACE_RUN_ANALYSIS_Client request)
    {
        try
        {
            // Exceptions are logged and turned into an empty Optional, including the one
            // Optional.of throws on a null lookup result.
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

    private static void reportDefaultError()
    {
        StatusTracker
                .getInstanceFromSession()
                .setUserMessage(CLIENT_ERROR_CODE.DEFAULT);
    }

    private static void runAndRespond(
            RES_Client response,
            Optional<NettraceAnalysis<?>> optContext)
    {
        // The Optional is known to be present here, because runAnalysis calls this method only on
        // that branch.
        var trace = NetTraceSessions
                .get()
                .getResultSet(optContext.get());
        var analysisResult = buildResult(trace);
        writeResponse(optContext.get(), analysisResult, response);
    }

    private static LayerFeatureMap buildResult(NetTraceResultSet reachable)
    {
        var analyzer = new NetTraceAnalyzer(reachable);
        // The results are read only after analyze has run on this analyzer.
        analyzer.analyze();
        return analyzer.getResults();
    }

    private static void writeResponse(
            NettraceAnalysis<?> context,
            LayerFeatureMap result,
            RES_Client response)
    {
        // The builder takes the analysis as context alongside the layers and writes into the
        // RES_Client passed in by the caller.
        new NettraceResultsBuilder()
                .setContext(context)
                .setLayers(result)
                .buildResults(response);
    }

    @Override
    public void process(Request req, RES_Client response)
    {
        runAnalysis((NETTRACE_RUN_ANALYSIS_Client)req, response);
    }
}
