/*
 * Decides whether the Esri print tool can be offered for a group project. When the project's
 * access control supplies a print template provider, availability depends only on it returning a
 * non-empty template list. Otherwise the check falls back to the project's print config, loads the
 * geoprocessing service for the web-map export task, and inspects its initialization and
 * connection. Problems are recorded as reasons. An UncheckedException from any step becomes a
 * reason with its error numbers, while other exceptions propagate.
 */
package com.tormerel.core.authorization.toolchecks.tools.output.esriprint;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.templates.esriprint.EsriPrintTemplateProvider;
import com.tormerel.core.authorization.toolchecks.CheckResult;
import com.tormerel.core.authorization.toolchecks.ToolCheck;
import com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.controller.export.parameters.TaskType;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDefinition;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

public class EsriPrintChecker implements ToolCheck {

  @Override
  public IFunctionality[] getFunctionalities() {
    return new IFunctionality[]{TOOL.ESRI_PRINT};
  }

  @Override
  public CheckResult check(final GroupProject project) {
    final CheckResult result = new CheckResult();

    try {
      // Only UncheckedException is caught here; anything else thrown by the checks leaves this
      // method.
      runChecks(project, result);
    } catch (final UncheckedException e) {
      result.addReason(e.getMessage() + " " + ThrowableUtil.formatErrorNumbers(e));
    }

    return result;
  }

  private static void runChecks(final GroupProject groupProject, final CheckResult result) {
    final Project project = groupProject.getProject();
    final EsriPrintTemplateProvider provider = groupProject.getAccessControl().getEsriPrintProvider();

    // When a provider exists, the print config and service are not consulted at all.
    if (provider == null) {
      runFallbackChecks(project, result);
    } else {
      final PrintSectionList templates = provider.getTemplates();
      // A null template list and an empty one give the same reason.
      if (templates == null || templates.isEmpty()) result.addReason("no esri print templates available");
    }
  }

  private static void runFallbackChecks(final Project project, final CheckResult result) {
    final TOOL_ESRI_PRINT_Config config = project.getConfig(TOOL_ESRI_PRINT_Config.class);
    // A missing config is reported without contacting any service.
    if (config == null) {
      result.addReason("esri print tool not configured");
    } else {
      final ServiceInfo info = ServiceFactory.forPrinting(config, TaskType.EXPORT_WEB_MAP_TASK);
      final GpServiceRest service = GeoServerFacade.INSTANCE.loadRaw((GpServiceDefinition) info);
      // The initialization error is checked before connection status, so a failed setup is
      // reported with its error id rather than as an unavailable service.
      final UncheckedException failure = service.getInitializationError();
      if (failure != null) {
        result.addReason("gp service initialized with an error (errorID: " + failure.getId() + ")");
      } else if (!service.getConnectionStatus().isAvailable()) {
        result.addReason("no esri print tool service available");
      }
    }
  }
}
