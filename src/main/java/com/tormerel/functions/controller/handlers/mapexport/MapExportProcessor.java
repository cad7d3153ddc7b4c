package com.tormerel.functions.controller.handlers.mapexport;

import com.tormerel.functions.controller.mapexport.WebMapExportJob;
import com.tormerel.functions.controller.mapexport.WebMapJsonBuilder;

import com.esri.arcgis.server.json.JSONArray;
import com.google.inject.Inject;
import com.tormerel.comm.BindEventHandler;
import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Enum_Execution_Type;
import com.tormerel.comm.beans.esri.Get_Layout_Templates_Info_Task_Result;
import com.tormerel.comm.beans.esri.Layout_Template_Info;
import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;
import com.tormerel.comm.beans.wocomm_cs.GET_MAP_EXPORT_Client;
import com.tormerel.comm.beans.wocomm_cs.MAP_EXPORT_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.Mapexport_Output_Filetype_List;
import com.tormerel.core.config.project.TOOL_MAPEXPORT_Config;
import com.tormerel.core.project.instance.ConfigLookup;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.controller.print.PrintQueryFactory;
import com.tormerel.functions.controller.export.parameters.TaskType;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;
import com.tormerel.functions.geoserver.agsrest.geoprocessing.GpExecuteTask;
import com.tormerel.functions.geoserver.agsrest.map.print.task.PrintResultTask;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.geoprocessing.GpJobPoller;
import com.tormerel.functions.impl.geoprocessing.GpParameterMap;
import com.tormerel.functions.impl.geoprocessing.GpResult;
import com.tormerel.functions.impl.geoprocessing.ResultField;
import com.tormerel.functions.impl.output.OutputContents;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.unit.IResolution;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.Validate;

public class MapExportProcessor extends AbstractRequestHandler<GET_MAP_EXPORT_Client> implements com.tormerel.functions.controller.MapExportHandler {

    private final transient RequestResolver requestConverter;

    private final transient ConfigLookup projectInstance;

    @Inject
    public MapExportProcessor(RequestResolver requestConverter, ConfigLookup projectInstance) {
        super();

        this.requestConverter = requestConverter;
        this.projectInstance = projectInstance;
    }

    /**
     * Entry Point: Command GET_MAP_EXPORT.
     * Exports the project and all its contents with the <b>ArcGIS Printing Toolbox</b> as an <b>Image file</b>.
     */
    public void handleExport(GET_MAP_EXPORT_Client client, RES_Client response) {
        Validate.notNull(client);
        Validate.notNull(response);

        try (TimedAction timed = new TimedAction("CLIENTJS :: GET_MAP_EXPORT :: processing...", Logs.CLIENT)) {
            // Needs a group project session, and the user must be authorized before any
            // configuration is read.
            final GroupProject session = GroupProjectSession.requireGroupProject();
            session.ensureAuthorized();

            final TOOL_MAPEXPORT_Config config = projectInstance.findConfig(TOOL_MAPEXPORT_Config.class).orElseThrow(() -> {
                return ThrowableUtil.create("FAILED :: Map Export Tool configuration not found");
            });

            timed.addMessage("checking map export configuration...");

            // The GP service configuration is checked first because the output file type is read
            // from it later.
            if (config.getAGS_REST_MAPEXPORT_GPSERVICE() == null) {
                String errorMsg = "Map Export Task couldn't be executed because no GP service is configured.";
                throw ThrowableUtil.wrapWithCode(errorMsg, null, CLIENT_ERROR_CODE.MAPEXPORT_FAILED_SERVICE_NOT_AVAILABLE);
            }

            timed.addMessage("checking map export template configuration...");

            // Only the template task's support is checked here; its result is not fetched.
            final ServiceInfo templateConfig = ServiceFactory.forMapExport(config, TaskType.GET_LAYOUT_TEMPLATES_INFO_TASK);

            if (!getControllerFactory().getQueryController().isSupported(templateConfig)) {
                String errorMsg = "FAILED :: Map Export Task couldn't be executed because no suitable GP service export template is configured.";
                throw ThrowableUtil.wrapWithCode(errorMsg, null, CLIENT_ERROR_CODE.MAPEXPORT_FAILED_SERVICE_NOT_AVAILABLE);
            }

            MapFrame mapFrame = this.requestConverter.resolve(client);
            //Use the configured export resolution instead of the client's one.
            if (config.isHigh_Resolution_By_Default()) {
                IResolution resolution = toResolution(config.getDpi());
                mapFrame = new MapFrame(mapFrame.getMapCenter(), mapFrame.getDisplayWidth(), mapFrame.getDisplayHeight(), resolution, mapFrame.getLengthUnit());
            }

            timed.addMessage("creating web map...");

            MARKUP_Client markup = client.getMARKUP();
            // An empty markup is created so the selection graphics can always be added.
            if (markup == null) {
                markup = new MARKUP_Client();
            }

            //Add the graphics of the print query results
            List<MARKUP_IMAGE_Client> selection = OutputContents.collectSelectionMarkup(new PrintQueryFactory(Subaction_List.GET___PRINT___USER, null).createDataCollection());
            // Selection markup from the print query results is added to the client's markup list,
            // which changes the request object.
            markup.getMARKUP_IMAGES().addAll(selection);

            // The result may be null if the JSON conversion failed and the error handler returned.
            String webMapJson = WebMapJsonBuilder.buildWebMapJson(mapFrame, this.getUserTocService().getToc(), markup);

            timed.addMessage("creating web map export task...");

            final ServiceInfo exportWebMapConfig = ServiceFactory.forMapExport(config, TaskType.EXPORT_WEB_MAP_TASK);
            final Mapexport_Output_Filetype_List fileType = config.getAGS_REST_MAPEXPORT_GPSERVICE().getImagefile_Output_Type();

            final PrintResultTask exportWebMapTask = WebMapExportJob.create(exportWebMapConfig, fileType, webMapJson);

            timed.addMessage("execute web map export task...");

            // The export result is set on the response; this runs inside the timed scope, so the
            // timing covers the whole export.
            response.setMAP_EXPORT(runMapExport(exportWebMapTask, fileType, mapFrame, timed));

            timed.addMessage("done.");

        }
    }

    @Override
    public boolean supports(ServiceInfo<?> serviceInfo) {
        // Accepts every service info.
        return true;
    }

    /**
     * Runs the web map export task and builds the map export response from its image; the same as
     * {@link #export(PrintResultTask, Mapexport_Output_Filetype_List, MapFrame, TimedAction)}.
     */
    private MAP_EXPORT_Client runMapExport(PrintResultTask task, Mapexport_Output_Filetype_List fileType,
            MapFrame mapFrame, TimedAction timed) {
        return export(task, fileType, mapFrame, timed);
    }

    /**
     * Runs a GP task with empty parameters, and polls for the final result when execution is
     * asynchronous, for up to countSeconds.
     */
    private static GpResult runExportTask(GpServiceRest service, int countSeconds) {
        GpResult result;
        //execute GP Task
        GpExecuteTask task = new GpExecuteTask(service, service.getExecutionType(), new GpParameterMap(), false, countSeconds);
        task.execute();
        result = task.onSuccess();

        //If asynchronous, wait for the result...
        if (service.getExecutionType() == Enum_Execution_Type.ESRI_EXECUTION_TYPE_ASYNCHRONOUS) {
            result = GpJobPoller.execute(service, result, countSeconds);
        }

        return result;
    }

    /**
     * Returns an empty list when the result holds no value or no simple value, or when binding
     * fails.
     */
    private static List<Layout_Template_Info> parseTemplates(ResultField resultField) {
        return findTemplatesResult(resultField)
                .map(MapExportProcessor::extractTemplates)
                .orElseGet(Collections::emptyList);
    }

    private static Optional<Get_Layout_Templates_Info_Task_Result> findTemplatesResult(ResultField resultField) {
        // A null resultField throws, because Optional.of does not accept null; a null value at any
        // later step gives an empty result.
        return Optional.of(resultField)
                .map(ResultField::getValue)
                .map(Type_Mixed_Value_Complex::getSimple)
                .map(JSONArray.class::cast)
                .map(v -> {
                    try {
                        return (Get_Layout_Templates_Info_Task_Result) (Object) AJaxbBean.bindJA(RequestContext.getInstance(), new BindEventHandler(), Get_Layout_Templates_Info_Task_Result.class, v);
                    } catch (Exception e) {
                        ThrowableUtil.logWarn(Logs.GEOSERVER, "FAILED :: parsing GP service templates result", e);
                        // A binding failure is logged as a warning and becomes an empty Optional
                        // instead of an error.
                        return null;
                    }
                });
    }

    private static List<Layout_Template_Info> extractTemplates(Get_Layout_Templates_Info_Task_Result result) {
        return result.getLayoutTemplates();
    }

    @Override
    public void process(GET_MAP_EXPORT_Client request, RES_Client response) {
        // The request must be a GET_MAP_EXPORT_Client, or the cast throws ClassCastException.
        handleExport(request, response);
    }

}
