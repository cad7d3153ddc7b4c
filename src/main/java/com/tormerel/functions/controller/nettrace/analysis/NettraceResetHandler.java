package com.tormerel.functions.controller.nettrace.analysis;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.NETTRACE_FLAG_OR_BARRIER_Client;
import com.tormerel.comm.beans.wocomm_cs.NETTRACE_GET_FLAG_OR_BARRIER_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysis;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysisRegistry;
import com.tormerel.functions.impl.nettrace.trace.NetTraceResultSet;
import com.tormerel.functions.impl.nettrace.trace.NetTraceSessions;

/**
 * Removes all flags and barriers of a net trace analysis from the session, so the analysis starts
 * over.
 */
public class NettraceResetHandler extends AbstractRequestHandler {

    private final ExportListener context;

    @Inject
    public NettraceResetHandler(ExportListener context) {
        super();
        this.context = context;
    }

    /**
     * Clears the result set of the analysis named in the request. An unknown analysis gives a failure
     * response.
     */
    public void handleRequest(final NETTRACE_GET_FLAG_OR_BARRIER_Client flag, final RES_Client response) {
        final NettraceAnalysis<? extends ServiceMarker> analysis;
        try {
            analysis = NettraceAnalysisRegistry.of(GroupProjectSession.requireGroupProject().getProject())
                    .findById(flag.getAnalysis_Id());
        } catch (RuntimeException e) {
            Logs.FUNCTIONS_NETTRACE.error(e);
            final NETTRACE_FLAG_OR_BARRIER_Client failure = new NETTRACE_FLAG_OR_BARRIER_Client();
            failure.setSuccess(false);
            failure.setAnalysis_Id("");
            response.setNETTRACE_FLAG_OR_BARRIER(failure);
            return;
        }

        final NetTraceResultSet resultset = NetTraceSessions.get().getResultSet(analysis);
        final boolean modified = !resultset.isEmpty();
        resultset.clear();
        // The map is redrawn only when flags or barriers were removed.
        if (modified) {
            context.onFinish(response);
        }

        final NETTRACE_FLAG_OR_BARRIER_Client result = new NETTRACE_FLAG_OR_BARRIER_Client();
        result.setSuccess(true);
        result.setAnalysis_Id(resultset.getSource().getIdentifier());
        result.setCount_Of_Flags(resultset.getStarts().size());
        result.setCount_Of_Barriers(resultset.getBarriers().size());
        response.setNETTRACE_FLAG_OR_BARRIER(result);
    }

    @Override
    public void process(Request request, RES_Client response) {
        this.handleRequest((NETTRACE_GET_FLAG_OR_BARRIER_Client) request, response);
    }
}
