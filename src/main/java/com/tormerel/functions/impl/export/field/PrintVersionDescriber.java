/*
 * Writes the "plot_ver" attribute for geoprocessing REST services that act as a project's print
 * tool. It walks the projects named in the service's configuration and loads the print service for
 * every TaskType of each project. It stops at the first project whose list contains this service.
 * For that project it runs the product-info task from the print-tool configuration and stores its
 * version, or stores an empty string when no task is configured. Failures are logged as warnings
 * rather than thrown, so the attribute may be left unset.
 */
package com.tormerel.functions.impl.export.field;

import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.ProjectReference;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.export.parameters.TaskType;
import com.tormerel.functions.controller.productinfo.ProductInfoTask;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

class PrintVersionDescriber extends AbstractAttributeWriter {

  PrintVersionDescriber(final GisService<?> source) {
    super(source);
  }

  @Override
  public void write(final AnyElement serviceElement) {
    log("VertiGIS Printing Version...");
    // Other service types get no plot_ver attribute at all from this writer.
    if (source instanceof GpServiceRest) {
      describePrintTools(serviceElement);
    }
  }

  private void describePrintTools(final AnyElement serviceElement) {
    final Project project = findPrintProject(source);
    // When no project matches, the element is left untouched.
    if (project != null) {
      describePlotVersion(project, serviceElement);
    }
  }

  private static Project findPrintProject(final GisService<?> service) {
    // Projects are checked in configuration order, and the first match wins even if the service is
    // a print tool in several projects.
    for (final String name : service.getConfig().getProjectNames()) {
      final Project project =
          ProjectManager.getInstance().getProject(ProjectReference.fromName(name));
      final List<GisService<?>> printTools = getPrintTools(project);
      // The match relies on equals between each freshly loaded print service and the source
      // service.
      if (printTools.contains(service)) {
        return project;
      }
    }
    return null;
  }

  private static List<GisService<?>> getPrintTools(final Project project) {
    try {
      if (project != null && project.getOutputTools() != null
          && project.getOutputTools().getPrintTools() != null) {
        // Produces one entry per TaskType value, in enum order; each entry is loaded from the same
        // print-tool config and differs only by task type.
        return Arrays.asList(TaskType.values()).stream()
            .map(taskType -> getPrintService(project, taskType)).collect(Collectors.toList());
      }
    } catch (final Exception ex) {
      if (Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
        Logs.CONTROLLER.warn("Cannot get the configured Esri print tool", ex);
      }
    }
    // Also returned when the project, its output tools or its print tools are null, which makes
    // the caller's contains check false.
    return Collections.emptyList();
  }

  protected static GisService<?> getPrintService(final Project project, final TaskType taskType) {
    return GeoServerFacade.INSTANCE.loadRaw(ServiceFactory
        .forPrinting(project.getOutputTools().getPrintTools().getAgsConfig(), taskType));
  }

  private static void describePlotVersion(final Project project, final AnyElement serviceElement) {
    try {
      if (hasProductInfo(project)) {
        final ProductInfoTask task =
            ProductInfoTask.forConfig(project.getOutputTools().getPrintTools().getAgsConfig());
        task.execute();
        // The version is read only after execute returns.
        serviceElement.setAttribute("plot_ver", task.getVersion());
      } else {
        serviceElement.setAttribute("plot_ver", "");
      }
    } catch (final Exception ex) {
      if (Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
        Logs.CONTROLLER.warn("Cannot resolve the product info", ex);
      }
    }
  }

  private static boolean hasProductInfo(final Project project) {
    return project.getOutputTools() != null && project.getOutputTools().getPrintTools() != null
        && StringUtils.isNotBlank(getProductInfoTask(project));
  }

  private static String getProductInfoTask(final Project project) {
    return project.getOutputTools().getPrintTools().getAgsConfig().getAGS_REST_GPPRINTINGTOOLS()
        .getGet_Product_Info_Task();
  }
}
