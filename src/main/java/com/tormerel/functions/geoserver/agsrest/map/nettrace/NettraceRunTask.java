/*
 * Runs a net trace analysis as a single subrequest over a JSON connection and collects the
 * features the service reports back. getHigh builds the subrequest from the result set through
 * NettraceAnalysisBuilder. processSubresponses then picks the matching run-analysis response, logs
 * it if it is missing or failed, and appends the converted features to the list that getResults
 * exposes.
 */
package com.tormerel.functions.geoserver.agsrest.map.nettrace;

import com.tormerel.comm.beans.ssc.Type_Subrequest_Nettrace_Run_Analysis;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Nettrace_Run_Analysis;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.geoserver.agsrest.map.requests.AbstractSscOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.impl.nettrace.trace.NetTraceResultSet;
import com.tormerel.functions.impl.nettrace.layers.FeatureReference;
import com.tormerel.functions.impl.nettrace.service.NettraceService;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class NettraceRunTask extends AbstractSscOperation {
    private final NetTraceResultSet params;
    /**
     * Filled only by processSubresponses, which appends, so each call adds to whatever the list
     * already holds.
     */
    private final List<FeatureReference> results;

    public NettraceRunTask(NettraceService service, NetTraceResultSet params) {
        super(service);
        this.params = params;
        results = new ArrayList<>();
    }

    public Iterable<FeatureReference> getResults() {
        // Returns the live list, not a copy, so callers see features added later.
        return results;
    }

    @Override
    protected RestOperation2 isInclusive() {
        return RestOperation2.NettraceRunAnalysis;
    }

    @Override
    protected ConnectionConfig createConfig() {
        // The connection timeout is the same value the builder writes into the request as the
        // analysis timeout.
        return ConnectionConfig.of(ConnectorType.CONNECTOR_JSON, params.getSource().getTimeout());
    }

    @Override
    protected Type_Subrequest_Ssc[] getHigh() {
        // Always exactly one subrequest; a null result set still yields an empty analysis
        // subrequest.
        return new Type_Subrequest_Ssc[]{onSuccess()};
    }

    private Type_Subrequest_Nettrace_Run_Analysis onSuccess() {
        return new NettraceAnalysisBuilder(params).build();
    }

    /**
     * checkResponse only logs, so a missing response is skipped here and toLayerFeatures is not
     * called.
     */
    @Override
    protected void processSubresponses(List<Type_Subresponse_Ssc> subresponses) {
        Type_Subresponse_Nettrace_Run_Analysis response = findResponse(
                Type_Subresponse_Nettrace_Run_Analysis.class, subresponses);

        checkResponse(response);
        if (null == response) return;

        // A response that carries an error is still converted after it has been logged; only a
        // missing response stops before this point.
        results.addAll(NettraceResultConverter.toLayerFeatures(response));
    }

    protected static void checkResponse(Type_Subresponse_Ssc response) {
        if (null == response) logNoResponse();
        else if (null != response.getError()) logError(response);
    }

    private static void logNoResponse() {
        Logs.FUNCTIONS_NETTRACE.error("Running the net trace analysis failed - no response " +
                "returned");
    }

    private static void logError(Type_Subresponse_Ssc response) {
        String details;
        // Uses the detail list joined with commas, and falls back to the error message when that
        // list is null or empty.
        if (CollectionUtils.isEmpty(response.getError().getDetails()))
            details = response.getError().getMessage();
        else details = StringUtil.concatCommaNoBrackets(response.getError().getDetails());

        Logs.FUNCTIONS_NETTRACE.error(String.format("Running the net trace analysis failed: %s", details));
    }

}
