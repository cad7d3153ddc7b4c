/*
 * Fetches one named output parameter of a geoprocessing job and turns it into a ResultField.
 * getHigh builds and caches a CommGpJobResult from the service descriptor, the job id, the result
 * name and a token from findToken. buildRest hands it to the base class, and getLow reads its
 * response. prepareRetry drops the cache so a retry builds a new request.
 */
package com.tormerel.functions.geoserver.agsrest.geoprocessing;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommGpJobResult;
import com.tormerel.comm.beans.geop.Type_Response_Gpjobresult;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;
import com.tormerel.functions.impl.geoprocessing.ResultField;

public class GpJobResultTask extends AuthRestOperation {

    /** COMM: The gateway to the REST, created lazily by getHigh. */
    private CommGpJobResult gpJobResult;

    /** The job Id we are looking for. */
    private final String jobId;

    /** The name of the result parameter we are looking for. */
    private final String resultName;

    /**
     * Null until getLow runs; once getLow completes it holds a ResultField, which may be empty.
     */
    private ResultField resultParam;

    public GpJobResultTask(final PingableRestService pingable, final String jobID, final String resultName) {
        super(pingable);
        jobId = jobID;
        this.resultName = resultName;
    }

    @Override
    protected void prepareRetry() {
        // Clearing the cached request makes the next getHigh rebuild it with a fresh findToken
        // call.
        gpJobResult = null;
    }

    protected CommGpJobResult getHigh() {
        if (gpJobResult == null) {
            gpJobResult = new CommGpJobResult(RequestContext.getInstance(), ((GpServiceDescriptor) getPingable()).buildIdentifier(), ((GpServiceDescriptor) getPingable()).getName(), jobId, resultName, findToken());
        }
        return gpJobResult;
    }

    @Override
    protected RestOperationType isInclusive() {
        return RestOperationType.GpResult;
    }

    @Override
    protected void getLow() {
        final Type_Response_Gpjobresult responseREST = getHigh().getResponseREST();

        // Created before the null check, so a missing response still yields an empty ResultField
        // rather than null.
        resultParam = new ResultField();
        if (responseREST != null) {
            resultParam.setName(responseREST.getParamName());
            resultParam.setDataType(responseREST.getDataType());
            resultParam.setValue(responseREST.getValue());
        }
    }

    public ResultField getResult() {
        return resultParam;
    }

    @Override
    protected ACommRest buildRest() {
        return getHigh();
    }
}
