/*
 * Runs a print geoprocessing service as a GP job: execute submits this job to the service, turns
 * connection failures into a client error naming the unreachable service, and for asynchronous
 * services polls through GpJobPoller within the configured timeout. The additional-info map is
 * built once in the constructor and asks for additional info only when the service declares that
 * input. getLayoutTemplates reads the values of the service's layout template input.
 */
package com.tormerel.functions.geoserver.agsrest.map.print.task;

import com.tormerel.comm.beans.esri.Enum_Execution_Type;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.export.parameters.ExportParameter;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.impl.geoprocessing.GpJob;
import com.tormerel.functions.impl.geoprocessing.GpJobPoller;
import com.tormerel.functions.impl.geoprocessing.GpParameter;
import com.tormerel.functions.impl.geoprocessing.GpParameterMap;
import com.tormerel.functions.impl.geoprocessing.GpResult;
import com.tormerel.functions.impl.geoprocessing.MapServerErrors;

import java.util.List;
import java.util.Optional;

/**
 * Wrapper class for a print task.
 */
public class PrintTask implements GpJob
{
    private final GpServiceRest service;
    /**
     * Handed to GpJobPoller when the service runs asynchronously, and exposed through getTimeout.
     */
    private final int timeout;
    private GpParameterMap additionalInfo;

    /**
     * Creates a new instance.
     *
     * @param service which performs the print task.
     * @param timeout to wait for the completion of the print task in case of asynchronous execution.
     */
    public PrintTask(final GpServiceRest service, final int timeout)
    {
        this.service = service;
        this.timeout = timeout;
        this.additionalInfo = buildAdditionalInfo(this.service);
    }

    private static GpParameterMap buildAdditionalInfo(final GpServiceRest service)
    {
        final GpParameterMap additionalInfo = new GpParameterMap();

        // Example: if the service has a RETURN_ADDITIONAL_INFO input, the map gets that parameter
        // set to "true"; if not, the map stays empty.
        service.getInput(ExportParameter.RETURN_ADDITIONAL_INFO.getName())
               .map(PrintTask::toAdditionalInfoParam)
               .ifPresent(additionalInfo::put);

        return additionalInfo;
    }

    private static GpParameter toAdditionalInfoParam(final GpParameter2 p)
    {
        // The value is always the string "true", whatever the service's own parameter holds.
        return new GpParameter(ExportParameter.RETURN_ADDITIONAL_INFO.getName(), "true");
    }

    @Override
    public GpResult execute()
    {
        GpResult result;

        try
        {
            result = this.service.execute(this);
        }
        catch (AgsRestException exception)
        {
            final String message = exception.getMessage();
            // Only connection errors, detected from the exception message, are translated; any
            // other AgsRestException is rethrown unchanged.
            if (MapServerErrors.isConnectionError(message))
            {
                // The server URLs taken from the message fill the placeholder and are also passed
                // as the error argument.
                String serviceName = MapServerErrors.extractServerUrls(message);

                throw ThrowableUtil.wrapWithCode(String.format("Printing couldn't be done because the service '%s' is not available.",
                                                               serviceName)
                                                 + " :: a possible reason might be that the secure connection fails, because the certificate presented by the server is yet trusted:: in that case, please change the certificate that is used on the map server or manually import the used certificate in SynAdmin.",
                                                 exception,
                                                 CLIENT_ERROR_CODE.PRINT_FAILED_SERVICE_NOT_AVAILABLE,
                                                 serviceName);
            }

            throw exception;
        }

        // For asynchronous services the first result goes to the poller, and the poller's result
        // replaces it; synchronous results are returned as they are.
        if (this.service.getExecutionType() == Enum_Execution_Type.ESRI_EXECUTION_TYPE_ASYNCHRONOUS)
        {
            result = GpJobPoller.execute(this.service, result, this.getTimeout());
        }

        return result;
    }

    @Override
    public GpParameterMap getAdditionalInfo()
    {
        return this.additionalInfo;
    }

    @Override
    public int getTimeout()
    {
        return this.timeout;
    }

    /**
     * Gets the values of the layout template input parameter of the service.
     *
     * @return an optional holding the layout template values.
     */
    public Optional<List<String>> getLayoutTemplates()
    {
        // Empty when the service has no layout template input.
        return this.service.getInput(ExportParameter.LAYOUT_TEMPLATE.getName()).map(GpParameter2::getValues);
    }
}
