/*
 * Loads the description of one geoprocessing task. getHigh builds and caches a CommGpParams for
 * the task name, with a token from findToken. buildRest passes it to the base class, and getLow
 * copies the display name, execution type and parameter list from its response into fields read by
 * the getters. prepareRetry drops the cache so a retry rebuilds the request.
 */
package com.tormerel.functions.geoserver.agsrest.geoprocessing;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommGpParams;
import com.tormerel.comm.beans.esri.Enum_Execution_Type;
import com.tormerel.comm.beans.esri.Type_Gp_Parameter;
import com.tormerel.comm.beans.geop.Type_Response_Gpparams;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;

import java.util.List;

/**
 * Get parameters rest operation.
 *
 * Gets the display name, execution type and parameters of a geoprocessing task.
 *
 * This RESTOperation has its responsible COMM object {@link CommGpParams}.
 */
public class GpParamsTask extends AuthRestOperation {

    /** COMM: The gateway to the REST, created lazily by getHigh. */
    private CommGpParams gpParams;

    /**
     * Null until getLow runs; it then holds the list reference taken from the response.
     */
    private List<Type_Gp_Parameter> parameters;

    private String displayName;

    private Enum_Execution_Type executionType;

    public GpParamsTask(final PingableRestService pingable) {
        super(pingable);
    }

    @Override
    protected void prepareRetry() {
        // A retry then builds a new request with a fresh findToken call.
        gpParams = null;
    }

    protected CommGpParams getHigh() {
        if (gpParams == null) {
            gpParams = new CommGpParams(RequestContext.getInstance(), ((GpServiceDescriptor) getPingable()).buildIdentifier(), ((GpServiceDescriptor) getPingable()).getName(), findToken());
        }
        return gpParams;
    }

    @Override
    protected RestOperationType isInclusive() {
        // Reports the same operation type as GpExecuteTask.
        return RestOperationType.GpTask;
    }

    @Override
    protected void getLow() {
        final Type_Response_Gpparams responseREST = getHigh().getResponseREST();

        displayName = responseREST.getDisplayName();
        executionType = responseREST.getExecutionType();
        // The list is stored as returned, so getParameters hands out that same list.
        parameters = responseREST.getParameters();
    }

    public List<Type_Gp_Parameter> getParameters() {
        return parameters;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Enum_Execution_Type getExecutionType() {
        return executionType;
    }

    @Override
    protected ACommRest buildRest() {
        return getHigh();
    }
}
