/*
 * Checks whether the print tool can be offered for a group project. With a print template provider
 * from the group project's access control, it requires at least one template that is not limited
 * to search results. Without a provider, it reads the print tool configuration and reports why the
 * map context's print service is unusable. Reasons go into one CheckResult, and an
 * UncheckedException becomes a reason with its message and error numbers.
 */
package com.tormerel.core.authorization.toolchecks.tools.output.print;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.print.PrintTemplateProvider;
import com.tormerel.core.authorization.toolchecks.CheckResult;
import com.tormerel.core.authorization.toolchecks.ToolCheck;
import com.tormerel.core.config.project.TOOL_PRINT_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.soe.Functionality;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.print.plot.layout.context.PrintTemplate;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

public final class PrintChecker implements ToolCheck {

  @Override
  public IFunctionality[] getFunctionalities() {
    return new IFunctionality[]{TOOL.PRINT};
  }

  @Override
  public CheckResult check(final GroupProject groupProject) {
    final CheckResult result = new CheckResult();

    try {
      runChecks(groupProject, result);
    } catch (final UncheckedException e) {
      result.addReason(e.getMessage() + " " + ThrowableUtil.formatErrorNumbers(e));
    }

    return result;
  }

  private static void runChecks(final GroupProject groupProject, final CheckResult result) {
    final Project project = groupProject.getProject();
    final MapServiceGroup service = project.getMapContext();
    final PrintTemplateProvider provider = groupProject.getAccessControl().getPrintTemplateProvider();

    // Every fallback branch adds a reason, so without a provider the result always carries one.
    if (provider == null) {
      runFallbackChecks(project, service, result);
    } else {
      final PrintSectionList<PrintTemplate> templates = provider.getTemplates();
      if (templates == null || templates.isEmpty())
        result.addReason("no print templates configured");
      else if (allTemplatesSearchable(templates))
        result.addReason("only print templates to be used for search results are configured");
    }
  }

  /**
   * Returns true for an empty list too, but runChecks handles empty lists before calling it.
   */
  private static boolean allTemplatesSearchable(final PrintSectionList<PrintTemplate> templates) {
    for (final PrintTemplate template : templates)
      if (!template.isSearchable()) return false;
    return true;
  }

  private static void runFallbackChecks(
      final Project project, final MapServiceGroup service, final CheckResult result) {
    final TOOL_PRINT_Config config = project.getConfig(TOOL_PRINT_Config.class);
    if (config == null)
      result.addReason("print tool not configured");
    else {
      final UncheckedException failure =
          service.getToolError(Functionality.TOOL_PRINT) != null
              ? service.getToolError(Functionality.TOOL_PRINT)
              : service.getToolError(Functionality.GLOBAL);
      if (failure != null)
        result.addReason("no print service available in output context (errorID: " + failure.getId() + ")");
      else
        result.addReason("no project tool available for unkwnown reasons");
    }
  }
}
