package com.tormerel.functions.impl.print.series.request;

import com.tormerel.core.config.project.ESRI_PRINT_TEMPLATE_Config;
import com.tormerel.core.config.project.PROJECTIONLIST_Config;
import com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config;
import com.tormerel.core.project.instance.Project;

/**
 * The configuration a print request is printed with: the ESRI print template configuration of
 * the request (with its north arrow) and the projection list of the project's ESRI print tool.
 */
public final class PrintRequestProject {

  private final Project project;

  private final ESRI_PRINT_TEMPLATE_Config template;

  PrintRequestProject(final Project project, final ESRI_PRINT_TEMPLATE_Config template) {
    this.project = project;
    this.template = template;
  }

  /**
   * @return the template configuration of the request; an empty one when the template was not
   *         built from a configuration
   */
  public ESRI_PRINT_TEMPLATE_Config getLocales() {
    return template != null ? template : new ESRI_PRINT_TEMPLATE_Config();
  }

  /**
   * @return the projection list of the project's ESRI print tool, null when the project has no
   *         such tool or list
   */
  public PROJECTIONLIST_Config getLanguages() {
    final TOOL_ESRI_PRINT_Config tool = project.getParameter(TOOL_ESRI_PRINT_Config.class);
    return tool != null ? tool.getPROJECTIONLIST() : null;
  }

  /**
   * @return the project of the request
   */
  public Project getProject() {
    return project;
  }
}
