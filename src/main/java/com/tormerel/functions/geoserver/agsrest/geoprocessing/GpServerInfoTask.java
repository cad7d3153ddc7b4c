/*
 * Reads service-level information about a geoprocessing service: version, description, execution
 * type, result map server name, record limit and task names. Unlike the per-task operations,
 * getHigh builds its CommGpServer from only the service identifier and a token, without a task
 * name. buildRest passes that cached object to the base class, and getLow copies the response into
 * the fields the getters read. prepareRetry drops the cache so a retry rebuilds the request, and
 * getCurrentVersion serves the VersionProvider interface.
 */
package com.tormerel.functions.geoserver.agsrest.geoprocessing;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommGpServer;
import com.tormerel.comm.beans.esri.Enum_Execution_Type;
import com.tormerel.comm.beans.geop.Type_Response_Gpserver;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.versioning.VersionProvider;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.List;

/**
 * GpServer REST operation.
 * <p>
 * Obtains information from an ArcGIS REST service representation of a published Geoprocessing service.
 * </p>
 * <p>
 * This RESTOperation has its responsible COMM object {@link CommGpServer}.
 * </p>
 */
public class GpServerInfoTask extends AuthRestOperation implements VersionProvider {

    /** COMM: The gateway to the REST, created lazily by getHigh. */
    private CommGpServer gpServer;

    /**
     * Set by getLow; the fallback below means callers get a version string even when the server
     * reports none.
     */
    private String currentVersion;

    private String serviceDescription;

    private Enum_Execution_Type executionType;

    private String resultMapServerName;

    /**
     * Stays 0 until getLow runs, because int fields start at 0.
     */
    private int maximumRecords;

    private List<String> taskNames;

    public GpServerInfoTask(final GpServiceRest pingable) {
        super(pingable);
    }

    @Override
    protected void prepareRetry() {
        // A retry then builds a new request with a fresh findToken call.
        gpServer = null;
    }

    protected CommGpServer getHigh() {
        if (gpServer == null) {
            gpServer = new CommGpServer(RequestContext.getInstance(), ((GpServiceDescriptor) getPingable()).buildIdentifier(), findToken());
        }
        return gpServer;
    }

    @Override
    protected RestOperationType isInclusive() {
        return RestOperationType.InitGPService;
    }

    @Override
    protected void getLow() {
        final Type_Response_Gpserver responseREST = getHigh().getResponseREST();

        currentVersion = responseREST.getCurrentVersion();
        // A missing version is replaced by the UNKNOWN marker; Objects.isVoid decides what counts
        // as missing.
        if (Objects.isVoid(currentVersion)) {
            currentVersion = VersionNumberMisc.UNKNOWN.toString();
        }
        serviceDescription = responseREST.getServiceDescription();
        executionType = responseREST.getExecutionType();
        resultMapServerName = responseREST.getResultMapServerName();
        // A missing limit becomes Integer.MAX_VALUE, so it reads as the largest int rather than 0;
        // a present value is converted by BeanValues.toInt.
        maximumRecords = responseREST.getMaximumRecords() != null ? com.tormerel.functions.geoserver.agsrest.BeanValues.toInt(responseREST.getMaximumRecords()) : Integer.MAX_VALUE;
        // Stored as returned, so getTaskNames hands out that same list.
        taskNames = responseREST.getTasks();
    }

    public List<String> getTaskNames() {
        return taskNames;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public Enum_Execution_Type getExecutionType() {
        return executionType;
    }

    public String getResultMapServerName() {
        return resultMapServerName;
    }

    public int getMaximumRecords() {
        return maximumRecords;
    }

    @Override
    public String getCurrentVersion() {
        return currentVersion;
    }

    @Override
    protected ACommRest buildRest() {
        return getHigh();
    }
}
