/*
 * Reads the state of a geoprocessing job and collects it into a GpJobResult: its messages, its
 * status and the URL of each result parameter. getHigh builds and caches a CommGpJob for the job
 * id, with a token from findToken. buildRest passes it to the base class, and getLow converts its
 * response. prepareRetry clears the cache so a retry rebuilds the request.
 */
package com.tormerel.functions.geoserver.agsrest.geoprocessing;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommGpJob;
import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.esri.Type_Paramurl_Gp_Value;
import com.tormerel.comm.beans.geop.Type_Gp_Message;
import com.tormerel.comm.beans.geop.Type_Response_Gpjob;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;
import com.tormerel.functions.impl.geoprocessing.GpJobMessage;
import com.tormerel.functions.impl.geoprocessing.GpJobResult;

import java.util.List;

public class GpJobTask extends AuthRestOperation {

    /** COMM: The gateway to the REST, created lazily by getHigh. */
    private CommGpJob gpJob;

    /** The job Id we are looking for. */
    private final String jobId;

    /**
     * Null until getLow runs; each getLow call replaces it with a fresh GpJobResult.
     */
    private GpJobResult jobResult;

    public GpJobTask(final PingableRestService pingable, final String jobId) {
        super(pingable);
        this.jobId = jobId;
    }

    @Override
    protected void prepareRetry() {
        // The next getHigh then builds a new request with a fresh findToken call.
        gpJob = null;
    }

    protected CommGpJob getHigh() {
        if (gpJob == null) {
            gpJob = new CommGpJob(RequestContext.getInstance(), ((GpServiceDescriptor) getPingable()).buildIdentifier(), ((GpServiceDescriptor) getPingable()).getName(), jobId, findToken());
        }
        return gpJob;
    }

    @Override
    protected RestOperationType isInclusive() {
        return RestOperationType.GpJob;
    }

    @Override
    protected void getLow() {
        final Type_Response_Gpjob responseREST = getHigh().getResponseREST();
        jobResult = new GpJobResult();

        // The raw-list cast treats each message as Type_Gp_Message; an element of another type
        // raises ClassCastException here.
        for (final Type_Gp_Message m : (List<Type_Gp_Message>) (List) responseREST.getMessages()) {
            final GpJobMessage message = new GpJobMessage(m.getType(), m.getDescription());
            jobResult.getMessages().add(message);
        }
        jobResult.setStatus(responseREST.getJobStatus());

        // When the response has no results, only messages and status are filled and values stays
        // empty.
        if (responseREST.getResults() != null) {
            for (final Type_Kv p : (List<Type_Kv>) (List) responseREST.getResults().getKvs()) {
                // Each result value must be a Type_Paramurl_Gp_Value, or the cast throws
                // ClassCastException; only its parameter URL is kept, keyed by the result name.
                jobResult.getValues().put(p.getKey(), ((Type_Paramurl_Gp_Value) (Object) p.getValue()).getParamUrl());
            }
        }
    }

    public GpJobResult getOutputs() {
        return jobResult;
    }

    @Override
    protected ACommRest buildRest() {
        return getHigh();
    }
}
