/*
 * Decides whether the map export tool can be offered for a group project by collecting failure
 * reasons in a CheckResult, where no reasons means the tool passes. Which rule applies depends on
 * the current GUI. For flexjs and corejs, the project needs a map export config with a GP service
 * set, and that service must initialise without error and report itself available. For any other
 * GUI, the project's map context must hold a print service handle.
 */
package com.tormerel.core.authorization.toolchecks;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.TOOL_MAPEXPORT_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.controller.export.parameters.TaskType;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDefinition;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;
import com.tormerel.functions.geoserver.agsrest.soe.Functionality;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

/**
 * This checker is used for MapExport. It has to be checked, if all configurations are available
 * and if the service is available.
 *
 */
public class MapExportToolCheck implements ToolCheck {

    @Override
    public IFunctionality[] getFunctionalities() {
        return new IFunctionality[] { TOOL.MAPEXPORT };
    }


    @Override
    public CheckResult check(GroupProject groupProject) {
        CheckResult checkResult = new CheckResult();
        try {
            runMapExportCheck(groupProject, checkResult);
        } catch (UncheckedException e) {
            // An UncheckedException thrown partway through becomes one more reason instead of
            // escaping, so callers always get a result; reasons added before the throw are kept.
            checkResult.addReason(e.getMessage() + " " + ThrowableUtil.formatErrorNumbers(e));
        }
        return checkResult;
    }


    private static void runMapExportCheck(GroupProject groupProject, CheckResult result) {
        Project project = groupProject.getProject();
        // The GUI kind picks the rule set; flexjs and corejs fall through to the same GP service
        // checks.
        switch (InjectorHolder.getInjector().getInstance(GuiResolver.class).getCurrentGui()) {
        case flexjs:
        case corejs:
            TOOL_MAPEXPORT_Config mapExportConfig = project.getConfig(TOOL_MAPEXPORT_Config.class);
            if (mapExportConfig != null) {
                if (mapExportConfig.getAGS_REST_MAPEXPORT_GPSERVICE() == null) {
                    result.addReason("no map export GP service is configured");
                } else {
                    // The service info is built from the config for the export web map task and
                    // cast to a GpServiceDefinition so the factory can create the REST service.
                    ServiceInfo serviceInfo = ServiceFactory.forMapExport(mapExportConfig, TaskType.EXPORT_WEB_MAP_TASK);
                    GpServiceRest mapExportService = DefaultServiceFactory.INSTANCE.createLayerService((GpServiceDefinition)serviceInfo);
                    // An init error is reported by its id, and in that case the connection status
                    // is not checked at all.
                    UncheckedException error = mapExportService.getInitError();
                    if (error != null) {
                        result.addReason("map export GP service initialized with an error (errorID: "+error.getId()+")");
                    } else {                            
                        if (!mapExportService.getConnectionStatus().isAvailable()) {
                            result.addReason("no map export GP service is available");
                        }
                    }
                }
            } else {
                result.addReason("no map export tool is configured");
            }
            break;
        default:
            // For other GUIs, only a missing print service handle fails the check; the reason
            // shows the GLOBAL tool error id, or "NA" when there is none.
            MapServiceGroup context = project.getMapContext();
            if (context.getPrintService().getServiceHandle() == null) {
                UncheckedException error = context.getToolError(Functionality.GLOBAL);
                result.addReason("no map export service available in output context (errorID: "+((error != null) ? error.getId() : "NA")+")");
            }
            break;
        }
    }
}
