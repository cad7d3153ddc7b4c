/*
 * Fetches layout template names from a geoprocessing print service on a worker thread, with a time
 * limit. run wraps fetchTemplates in a ResultTask, hands it to ThreadManager.runWithTimeout, and
 * turns a missed deadline into an OperationWithTimeoutException. fetchTemplates splits the service
 * URL into a server and a task name and builds a definition with the optional credentials. It then
 * makes sure the service stub is alive, executes a PrintTask, and parses the Output_JSON result
 * field into PrintTemplateDto entries.
 */
package com.tormerel.rest.api.webauthor.printing.service.operation;

import com.tormerel.comm.beans.esri.Get_Layout_Templates_Info_Task_Result;
import com.tormerel.comm.beans.esri.Layout_Template_Info;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.config.project.AGS_REST_GPSERVICE_Config;
import com.tormerel.core.thread.execution.CommonJob;
import com.tormerel.core.thread.execution.JobKind;
import com.tormerel.core.thread.ResultTask;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.TimedCache;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.OutputToolFactory;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDefinition;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.print.task.LayoutTemplatesParser;
import com.tormerel.functions.geoserver.agsrest.map.print.task.PrintTask;
import com.tormerel.functions.geoserver.GeoServerStubFacade;
import com.tormerel.functions.impl.geoprocessing.ResultField;
import com.tormerel.rest.api.ARestOperationWithTimeout;
import com.tormerel.rest.api.webauthor.exception.OperationWithTimeoutException;
import com.tormerel.rest.api.webauthor.printing.service.dto.PrintTemplateDto;
import com.tormerel.rest.api.webauthor.printing.service.dto.PrintTemplatesDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

@TimedCache(duration = 30, timeUnit = TimeUnit.SECONDS)
public class GetGpPrintTemplates extends ARestOperationWithTimeout {

    private final String serviceUrl;
    private final Credentials token;

    public GetGpPrintTemplates(final String serviceUrl, final Credentials token) {
        this.serviceUrl = serviceUrl;
        this.token = token;
    }

    @Override
    public PrintTemplatesDto run() {
        // Each run creates a new task named after the class. Its process step logs
        // UncheckedException at debug level and rethrows it, so the failure still reaches the
        // thread manager.
        final ResultTask<PrintTemplatesDto> task = new ResultTask<PrintTemplatesDto>(getClass().getName()) {
            @Override
            protected PrintTemplatesDto process() throws Exception {
                try {
                    return fetchTemplates();
                } catch (final UncheckedException e) {
                    if (Logs.CONTROLLER.isDebugEnabled()) {
                        Logs.CONTROLLER.debug(e.toString());
                    }
                    throw e;
                }
            }

            @Override
            public JobKind getExecutionType() {
                return CommonJob.COMMON;
            }
        };

        // The left value tells whether the task finished within getTimeout() in getTimeUnit(), and
        // the right value holds its result.
        final Pair<Boolean, PrintTemplatesDto> pair = ThreadManager.getInstance().runWithTimeout(task, getTimeout(), getTimeUnit());

        if (!pair.getLeft()) {
            throw new OperationWithTimeoutException(task, getTimeout(), getTimeUnit());
        }

        return pair.getRight();
    }

    protected PrintTemplatesDto fetchTemplates() {
        // createDefinition is called here and again inside getServiceRest, and each call builds a
        // new definition from the same URL and credentials.
        final int serviceTypeCode = OutputToolFactory.getServiceTypeCode(createDefinition());
        final PrintTask task = new PrintTask(getServiceRest(), serviceTypeCode);

        final PrintTemplatesDto dto = new PrintTemplatesDto();
        // Only fields named Output_JSON contribute. Several such fields are appended in order, and
        // if there are none the result is an empty list.
        for (final ResultField field : task.execute().getFields()) {
            if ("Output_JSON".equals(field.getName())) {
                dto.addAll(extractTemplates(field));
            }
        }

        return dto;
    }

    private GpServiceRest getServiceRest() {
        // The stub that ensureAlive returns is cast to GpServiceRest, so a stub of any other type
        // fails with ClassCastException.
        return (GpServiceRest) GeoServerStubFacade.INSTANCE.ensureAlive((ServiceDescriptor) createDefinition());
    }

    private GpServiceDefinition createDefinition() {
        final AGS_REST_GPSERVICE_Config config = new AGS_REST_GPSERVICE_Config();
        // For a URL such as server/path/Export, the server becomes server/path and the task
        // becomes Export. A URL with no slash at all becomes the whole server value, and the task
        // name comes back empty.
        config.setServer(getServerUrl(serviceUrl));
        config.setTask(getTaskName(serviceUrl));
        return new GpServiceDefinition(config, Optional.ofNullable(token));
    }

    private static String getServerUrl(final String serviceUrl) {
        return StringUtils.substringBeforeLast(serviceUrl, "/");
    }

    private static String getTaskName(final String serviceUrl) {
        return StringUtils.substringAfterLast(serviceUrl, "/");
    }

    private static List<PrintTemplateDto> extractTemplates(final ResultField field) {
        // When the parser yields nothing, an empty list is used instead, so fetchTemplates never
        // passes null to addAll.
        return LayoutTemplatesParser.parseLayoutTemplates(field).map(GetGpPrintTemplates::toTemplateDtos).orElseGet(ArrayList::new);
    }

    private static List<PrintTemplateDto> toTemplateDtos(final Get_Layout_Templates_Info_Task_Result result) {
        final List<PrintTemplateDto> list = new ArrayList<>();

        for (final Layout_Template_Info info : result.getLayoutTemplates()) {
            list.add(new PrintTemplateDto(info.getLayoutTemplate()));
        }

        return list;
    }
}
