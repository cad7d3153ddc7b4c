/*
 * Runs a geoprocessing print job that renders a web map JSON into a file of the requested format
 * using the fixed MAP_ONLY layout. The static factory builds the job: it resolves a GP service
 * from the service info and fills the parameter map once. execute passes the job itself to the
 * service and, for asynchronous services, hands the first result to the poller with the value from
 * getCount. The service name and timeout are read through suppliers, so each call re-reads them
 * from the service info.
 */
package com.tormerel.functions.controller.mapexport;

import com.tormerel.comm.beans.esri.Enum_Execution_Type;
import com.tormerel.core.application.settings.TimeoutResolver;
import com.tormerel.core.config.project.Mapexport_Output_Filetype_List;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.export.parameters.ExportParameter;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDefinition;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.print.task.PrintResultTask;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.impl.geoprocessing.GpJobPoller;
import com.tormerel.functions.impl.geoprocessing.GpParameter;
import com.tormerel.functions.impl.geoprocessing.GpParameterMap;
import com.tormerel.functions.impl.geoprocessing.GpResult;
import com.tormerel.functions.impl.geoprocessing.MapServerErrors;

import java.util.function.Supplier;

/**
 * Export web map GP task that exports a web map JSON with the MAP_ONLY layout template.
 */
public final class WebMapExportJob implements PrintResultTask {

    private final GpServiceRest service;
    private final Supplier<Integer> countSupplier;
    private final Supplier<String> nameSupplier;
    private final GpParameterMap params;

    static final String MAP_ONLY_LAYOUT = "MAP_ONLY";

    private WebMapExportJob(ServiceInfo<?> serviceInfo, Mapexport_Output_Filetype_List fileType, String webMapJson) {
        // The cast requires the given service info to be a GpServiceDefinition, or construction
        // throws ClassCastException.
        this.service = DefaultServiceFactory.INSTANCE.createService((GpServiceDefinition) serviceInfo);
        this.nameSupplier = serviceInfo::getIdentifierKey;
        // The timeout is not stored; each getCount call recomputes it from the service info.
        this.countSupplier = () -> TimeoutResolver.clampExportTimeout(serviceInfo);
        this.params = buildParams(fileType, webMapJson);
    }

    /**
     * Builds three parameters: the web map JSON, the layout template fixed to MAP_ONLY, and the
     * output format taken from fileType.value().
     */
    private static GpParameterMap buildParams(Mapexport_Output_Filetype_List fileType, String webMapJson) {
        GpParameterMap params = new GpParameterMap();

        params.put(new GpParameter(ExportParameter.WEB_MAP_AS_JSON.getName(), webMapJson));
        params.put(new GpParameter(ExportParameter.LAYOUT_TEMPLATE.getName(), MAP_ONLY_LAYOUT));
        params.put(new GpParameter(ExportParameter.FORMAT.getName(), fileType.value()));

        return params;
    }

    /**
     * The only way to build a job, since the constructor is private.
     */
    public static PrintResultTask create(ServiceInfo<?> serviceInfo, Mapexport_Output_Filetype_List fileType, String webMapJson) {
        return new WebMapExportJob(serviceInfo, fileType, webMapJson);
    }

    @Override
    public boolean isComplete() {
        return service.getConnectionStatus().isAvailable();
    }

    @Override
    public GpParameterMap getParams() {
        return params;
    }

    @Override
    public int getCount() {
        return countSupplier.get();
    }


    @Override
    public GpResult execute() {
        GpResult result;
        try {
            // The service receives this job and reads the parameters and count through the task
            // interface.
            result = service.execute(this);
        } catch (AgsRestException e) {
            String msg = e.getMessage();
            // The message names the service through toString, which returns the service's
            // identifier key.
            String defaultMsg = String.format("Map export task couldn't be executed because the service '%s' is not available.", this);
            // Only connection errors get the extra certificate hint appended; other failures keep
            // the plain message.
            if (MapServerErrors.isConnectionError(msg)) {
                defaultMsg += " :: a possible reason might be that the secure connection fails, because the certificate presented by the server is yet trusted:: in that case, please change the certificate that is used on the map server or manually import the used certificate in SynAdmin.";
            }
            // Every REST failure is rethrown as a wrapped error carrying the service-not-available
            // code.
            throw ThrowableUtil.wrapWithCode(defaultMsg, e, CLIENT_ERROR_CODE.MAPEXPORT_FAILED_SERVICE_NOT_AVAILABLE);
        }

        // For asynchronous services, the first result comes from job submission, so the poller
        // follows the job using the clamped export timeout.
        if (service.getExecutionType() == Enum_Execution_Type.ESRI_EXECUTION_TYPE_ASYNCHRONOUS) {
            result = GpJobPoller.execute(service, result, this.getCount());
        }
        return result;
    }

    @Override
    public String toString() {
        return nameSupplier.get();
    }

}
