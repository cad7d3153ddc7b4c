/*
 * Turns each tool configuration into a GpServiceDefinition by first reducing it to an
 * AGS_REST_GPSERVICE_Config. Geoprocessing configs already hold one and are passed on. Printing,
 * map export, raster profile, route and spatial analysis configs have their connection,
 * credential, map service and display settings copied into a new config, with the task name
 * resolved from the requested task by PrintingTasks, MapExportTasks or SpatialAnalysisFactory. Map
 * export, raster profile and route share the private map export conversion. The printing and map
 * export conversions reject a missing GP service section with a NullPointerException carrying a
 * message.
 */
package com.tormerel.functions.geoserver.agsrest.gpparam;

import com.tormerel.core.config.project.AGS_REST_GPPRINTINGTOOLS_Config;
import com.tormerel.core.config.project.AGS_REST_GPSERVICE_Config;
import com.tormerel.core.config.project.AGS_REST_MAPEXPORT_GPSERVICE_Config;
import com.tormerel.core.config.project.AGS_REST_SPATIAL_ANALYSIS_SERVICE_Config;
import com.tormerel.core.config.project.EXTRACTPROFILE_RASTER_Config;
import com.tormerel.core.config.project.NETWORK_ANALYSIS_ROUTE_Config;
import com.tormerel.core.config.project.Spatial_Analysis_Task;
import com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.config.project.TOOL_MAPEXPORT_Config;
import com.tormerel.core.config.project.TOOL_SPATIAL_ANALYSIS_Config;
import com.tormerel.core.project.instance.configs.MapExportTasks;
import com.tormerel.core.project.instance.configs.PrintingTasks;
import com.tormerel.core.project.instance.configs.SpatialAnalysisFactory;
import com.tormerel.functions.controller.export.parameters.TaskType;
import com.tormerel.functions.geoserver.ServiceInfo;

import java.util.Locale;
import java.util.Objects;

/** GP service factory class. */
public final class ServiceFactory {

   private ServiceFactory() {
      // intentional private empty constructor (utility class)
   }

   /**
    * Creates a GP service config for a {@link TOOL_GEOPROCESSING_Config}.
    * 
    * @param config   the TOOL_GEOPROCESSING_Config
    * @return the GpService instance
    */
   public static ServiceInfo<?> forGeoprocessing(TOOL_GEOPROCESSING_Config config) {
      // No conversion: the tool config already holds a GP service config.
      return new GpServiceDefinition(config.getAGS_REST_GPSERVICE());
   }

   /**
    * Creates a GP service config for a {@link TOOL_ESRI_PRINT_Config}.
    * 
    * @param config
    *            the TOOL_ESRI_PRINT_Config
    * @param task
    *            the task
    * @return the service info
    */
   public static ServiceInfo<?> forPrinting(TOOL_ESRI_PRINT_Config config, TaskType task) {
      // The printing section is converted first, so the task is already a resolved name when the
      // definition is built.
      return new GpServiceDefinition(toPrintingConfig(config.getAGS_REST_GPPRINTINGTOOLS(), task));
   }

   /**
    * Creates a GP service config for a {@link TOOL_MAPEXPORT_Config}.
    * 
    * @param config
    *            the TOOL_MAPEXPORT_Config
    * @param task
    *            the task
    * @return the service info
    */
   public static ServiceInfo<?> forMapExport(TOOL_MAPEXPORT_Config config, TaskType task) {
      return new GpServiceDefinition(toMapExportConfig(config.getAGS_REST_MAPEXPORT_GPSERVICE(), task));
   }

   /**
    * The GP map export service of a raster extract profile, as
    * {@link #forRasterProfile(EXTRACTPROFILE_RASTER_Config, TaskType)}.
    */
   public static ServiceInfo<?> toMapExportConfig(EXTRACTPROFILE_RASTER_Config config, TaskType task) {
      // Returns a definition, not a config; the argument type, not the name, separates it from the
      // private converter of the same name.
      return forRasterProfile(config, task);
   }

   /**
    * Creates a GP service config for a {@link EXTRACTPROFILE_RASTER_Config}.
    * 
    * @param config
    *            the EXTRACTPROFILE_RASTER_Config
    * @param task
    *            the task
    * @return the service info
    */
   public static ServiceInfo<?> forRasterProfile(EXTRACTPROFILE_RASTER_Config config, TaskType task) {
      // Calls the private map export conversion on the nested section, so raster profiles share
      // the map export field copy and task resolution.
      return new GpServiceDefinition(toMapExportConfig(config.getAGS_REST_MAPEXPORT_GPSERVICE(), task));
   }

   /**
    * Creates a GP service config for a {@link NETWORK_ANALYSIS_ROUTE_Config}.
    * 
    * @param config
    *            the NETWORK_ANALYSIS_ROUTE_Config
    * @param task
    *            the task
    * @return the service info
    */
   public static ServiceInfo<?> forRoute(NETWORK_ANALYSIS_ROUTE_Config config, TaskType task) {
      // Routes also go through the map export conversion and MapExportTasks.
      return new GpServiceDefinition(toMapExportConfig(config.getAGS_REST_MAPEXPORT_GPSERVICE(), task));
   }

   /**
    * Creates a GP service config for a {@link TOOL_SPATIAL_ANALYSIS_Config}.
    * 
    * @param config
    *            the TOOL_SPATIAL_ANALYSIS_Config
    * @param task
    *            the task
    * @return the service info
    */
   public static GpServiceDefinition forSpatialAnalysis(TOOL_SPATIAL_ANALYSIS_Config config, Spatial_Analysis_Task task) {
      // Returns the concrete GpServiceDefinition type, as forConfig does, unlike the
      // ServiceInfo-typed factories.
      return new GpServiceDefinition(toSpatialAnalysisConfig(config, task));
   }

   /**
    * Wraps a ready GP service config with no conversion or null check.
    */
   public static GpServiceDefinition forConfig(AGS_REST_GPSERVICE_Config config) {
      return new GpServiceDefinition(config);
   }

   /**
    * The GP service of a geoprocessing tool, as {@link #forGeoprocessing(TOOL_GEOPROCESSING_Config)}.
    */
   public static GpServiceDefinition forConfig(TOOL_GEOPROCESSING_Config config) {
      // Same definition as forGeoprocessing, typed as GpServiceDefinition.
      return forConfig(config.getAGS_REST_GPSERVICE());
   }

   public static AGS_REST_GPSERVICE_Config toPrintingConfig(AGS_REST_GPPRINTINGTOOLS_Config printingConfig,
         TaskType task) {

      // A print tool without a GP service section fails here with NullPointerException and this
      // message.
      Objects.requireNonNull(printingConfig, "Esri Printing Tool config contains no Printing Tools (GP Service) config");

      // Every setting below is taken over as is except the task, which PrintingTasks resolves from
      // the printing section and the requested task type.
      AGS_REST_GPSERVICE_Config gpConf = new AGS_REST_GPSERVICE_Config();
      gpConf.setExecutionAsynchronousWaitTime(printingConfig.getExecutionAsynchronousWaitTime());
      gpConf.setId_Mapservice(printingConfig.getId_Mapservice());
      gpConf.setIgnore_Tiling_Scheme(printingConfig.isIgnore_Tiling_Scheme());
      gpConf.setIs_All_Featurelayers_Selectable(printingConfig.isIs_All_Featurelayers_Selectable());
      gpConf.setMAPSERVICE_PROPERTIES(printingConfig.getMAPSERVICE_PROPERTIES());
      gpConf.setMetadata_Baseurl(printingConfig.getMetadata_Baseurl());
      gpConf.setMetadata_Shortinfo(printingConfig.getMetadata_Shortinfo());
      gpConf.setPwd(printingConfig.getPwd());
      gpConf.setRowID(printingConfig.getRowID());
      gpConf.setServer(printingConfig.getServer());
      gpConf.setServer_Normalized(printingConfig.getServer_Normalized());
      gpConf.setService_Copyright(printingConfig.getService_Copyright());
      gpConf.setServicename(printingConfig.getServicename());
      gpConf.setTask(PrintingTasks.resolveTask(printingConfig, task));
      gpConf.setUpdate_Transparency_Level(printingConfig.getUpdate_Transparency_Level());
      gpConf.setUsername(printingConfig.getUsername());
      gpConf.changeParent(printingConfig.getParent());
      return gpConf;
   }

   private static AGS_REST_GPSERVICE_Config toMapExportConfig(AGS_REST_MAPEXPORT_GPSERVICE_Config exportConfig,
         TaskType task) {
      // Map export, raster profile and route configs without a map export GP service section fail
      // here with this message.
      Objects.requireNonNull(exportConfig, "Map Export Tool config contains no Map Export GP Service config");
      AGS_REST_GPSERVICE_Config gpConf = new AGS_REST_GPSERVICE_Config();
      // Fields mirror the export section one to one, including credentials and the stored
      // normalised server name.
      gpConf.setExecutionAsynchronousWaitTime(exportConfig.getExecutionAsynchronousWaitTime());
      gpConf.setId_Mapservice(exportConfig.getId_Mapservice());
      gpConf.setIgnore_Tiling_Scheme(exportConfig.isIgnore_Tiling_Scheme());
      gpConf.setIs_All_Featurelayers_Selectable(exportConfig.isIs_All_Featurelayers_Selectable());
      gpConf.setMAPSERVICE_PROPERTIES(exportConfig.getMAPSERVICE_PROPERTIES());
      gpConf.setMetadata_Baseurl(exportConfig.getMetadata_Baseurl());
      gpConf.setMetadata_Shortinfo(exportConfig.getMetadata_Shortinfo());
      gpConf.setPwd(exportConfig.getPwd());
      gpConf.setRowID(exportConfig.getRowID());
      gpConf.setServer(exportConfig.getServer());
      gpConf.setServer_Normalized(exportConfig.getServer_Normalized());
      gpConf.setService_Copyright(exportConfig.getService_Copyright());
      gpConf.setServicename(exportConfig.getServicename());
      // The only value not taken over as is: MapExportTasks turns the export section and the
      // requested task type into a task name.
      gpConf.setTask(MapExportTasks.resolveTask(exportConfig, task));
      gpConf.setUpdate_Transparency_Level(exportConfig.getUpdate_Transparency_Level());
      gpConf.setUsername(exportConfig.getUsername());
      gpConf.changeParent(exportConfig.getParent());

      return gpConf;
   }

   private static AGS_REST_GPSERVICE_Config toSpatialAnalysisConfig(TOOL_SPATIAL_ANALYSIS_Config config, Spatial_Analysis_Task task) {
      // Precondition: besides the tool config, its spatial analysis service section must be
      // present, as it is read without a check.
      Objects.requireNonNull(config, "Spatial Analysis Tool config");
      AGS_REST_SPATIAL_ANALYSIS_SERVICE_Config analysisConfig = config.getAGS_REST_SPATIAL_ANALYSIS_SERVICE();
      // Resolved before any field is copied; the name becomes the new config's task.
      String taskName = SpatialAnalysisFactory.findTaskNameForService(analysisConfig, task);

      AGS_REST_GPSERVICE_Config gpConf = new AGS_REST_GPSERVICE_Config();
      // Settings come from the nested spatial analysis service section, not from the tool config
      // passed in.
      gpConf.setExecutionAsynchronousWaitTime(analysisConfig.getExecutionAsynchronousWaitTime());
      gpConf.setId_Mapservice(analysisConfig.getId_Mapservice());
      gpConf.setIgnore_Tiling_Scheme(analysisConfig.isIgnore_Tiling_Scheme());
      gpConf.setIs_All_Featurelayers_Selectable(analysisConfig.isIs_All_Featurelayers_Selectable());
      gpConf.setMAPSERVICE_PROPERTIES(analysisConfig.getMAPSERVICE_PROPERTIES());
      gpConf.setMetadata_Baseurl(analysisConfig.getMetadata_Baseurl());
      gpConf.setMetadata_Shortinfo(analysisConfig.getMetadata_Shortinfo());
      gpConf.setPwd(analysisConfig.getPwd());
      gpConf.setRowID(analysisConfig.getRowID());
      gpConf.setServer(analysisConfig.getServer());
      // Derived here rather than copied: "MapHost" becomes "maphost"; the fixed English locale
      // keeps the result independent of the default locale, and a null server throws
      // NullPointerException.
      gpConf.setServer_Normalized(analysisConfig.getServer().toLowerCase(Locale.ENGLISH));
      gpConf.setService_Copyright(analysisConfig.getService_Copyright());
      gpConf.setServicename(analysisConfig.getServicename());
      gpConf.setTask(taskName);
      gpConf.setUpdate_Transparency_Level(analysisConfig.getUpdate_Transparency_Level());
      gpConf.setUsername(analysisConfig.getUsername());

      // Unlike the printing and map export conversions, no parent is set on this config.
      return gpConf;
   }
}
