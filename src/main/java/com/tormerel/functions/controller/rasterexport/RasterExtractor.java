/*
 * Serves image-export requests for extract tasks: vector tasks go to ExtractGeodataTask, and
 * raster tasks go through a web-map export and come back as a GeoTIFF. The raster path checks the
 * export configuration, sizes a frame to the task extent at the current scale, and reprojects that
 * frame when the target reference differs. It then asks the export GP service to render the frame,
 * loads the rendered image from its URL, writes it with GeoTiffWriter and uploads it with
 * RasterTransfer. The pixel size of the export is stored on the MAP_EXPORT_Client result and read
 * back when the GeoTIFF is created.
 */
package com.tormerel.functions.controller.rasterexport;

import com.tormerel.comm.beans.wocomm_cs.MAP_EXPORT_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.Mapexport_Output_Filetype_List;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.ImageExportService;
import com.tormerel.functions.controller.export.parameters.TaskType;
import com.tormerel.functions.controller.mapexport.WebMapExportJob;
import com.tormerel.functions.controller.mapexport.WebMapJsonBuilder;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.extract.ExtractGeodataTask;
import com.tormerel.functions.geoserver.agsrest.map.print.task.PrintResultTask;
import com.tormerel.functions.geoserver.agsrest.map.tool.LayerLookup;
import com.tormerel.functions.geoserver.export.LayerInfoSource;
import com.tormerel.functions.geoserver.export.NamedSource;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.image.ImageUtil;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.impl.display.PrintException;
import com.tormerel.functions.impl.extract.AbstractExtractTask;
import com.tormerel.functions.impl.extract.RasterExportProfile;
import com.tormerel.functions.impl.extract.RasterExtractTask;
import com.tormerel.functions.impl.extract.VectorExtractTask;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.angle.Angles;
import com.tormerel.unit.length.LengthUnits;

import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;

public class RasterExtractor implements ImageExportService {

  /**
   * Dispatch is by the runtime task type; frame is only used for raster tasks and layer only for
   * vector tasks.
   */
  @Override
  public NamedSource<ServiceVariant> exportImage(
      MapServiceRest mapService,
      MapFrame frame,
      AbstractExtractTask<?, ?> task,
      LayerInfoSource layer) {
    if (task instanceof VectorExtractTask) {
      return extractMapImage(mapService, (VectorExtractTask) task, layer);
    } else if (task instanceof RasterExtractTask) {
      return extractRaster(mapService, frame, (RasterExtractTask) task);
    }
    // Any other task type, including null, fails with a wrapped exception naming the task.
    throw ThrowableUtil.wrap(
        "FAILED :: get output Result for extract operation - invalid output description: " + task,
        (Throwable) null);
  }

  private static NamedSource<ServiceVariant> extractMapImage(
      MapServiceRest mapService, VectorExtractTask task, LayerInfoSource layer) {
    // The layer source is cast to LayerLookup, so a vector extract with any other kind of layer
    // source fails with ClassCastException.
    ExtractGeodataTask downloadTask = new ExtractGeodataTask(mapService, task, (LayerLookup) layer);
    downloadTask.execute();
    return downloadTask.onSuccess();
  }

  /**
   * All steps run inside one TimedAction that is closed when the method leaves, and any exception,
   * including those from the configuration checks, is rewrapped as "FAILED :: raster extract".
   */
  private NamedSource<ServiceVariant> extractRaster(
      MapServiceRest mapService, MapFrame frame, RasterExtractTask task) {
    try (TimedAction action =
        new TimedAction("CLIENTJS :: RASTER EXTRACT :: processing...", Logs.CLIENT)) {
      // Needs an active group project in the session; the service group supplies the base spatial
      // reference and later the layer queries used for reprojection.
      MapServiceGroup serviceGroup =
          GroupProjectSession.requireGroupProject().getActiveContext().getMapServiceGroup();
      ISpatialReference base = serviceGroup.getSpatialReference();
      ISpatialReference target;
      RasterExportProfile profile = (RasterExportProfile) task.getProfile();
      // Both checks run before any extent work, so a missing GP service or template fails the
      // request early.
      checkMapExportConfig(profile, action);
      checkTemplateConfig(profile, action);

      // The extent is first sized in the frame's own reference and only moved into the target
      // reference afterwards.
      MapFrame extFrame = computeExtractExtent(task, frame, base);
      target =
          task.getExtent()
              .resolveSpatialReference(base);
      // extFrame stays unchanged when the frame's reference and the target are compatible.
      extFrame = computeReferenceExtent(serviceGroup, extFrame, target);
      // The export result carries the image URL and the pixel size of extFrame.
      MAP_EXPORT_Client result = requestWebMapExport(profile, extFrame, target, task, action);
      // characters not allowed in file names are replaced by '_'
      String name = StringUtils.isNotBlank(task.getExtractName())
          ? task.getExtractName().replaceAll("[:\\\\/*?|<>\\s]", "_")
          : "GeoTIFF";
      // tempFolder is null here and is passed on as null to OutputManager.createSpatialImage.
      RasterFileResult rasterFile = createRasterFile(profile, result, extFrame, target, null, name, action);
      return RasterTransfer.transferGeoTiff(mapService, rasterFile, task, action);
    } catch (Exception e) {
      throw ThrowableUtil.wrap("FAILED :: raster extract", e);
    }
  }

  /**
   * The web map JSON combines the frame, the user's table of contents and the task's markup in the
   * target reference; getUserTocService and getControllerFactory come through ImageExportService.
   */
  private MAP_EXPORT_Client requestWebMapExport(
      RasterExportProfile profile,
      MapFrame frame,
      ISpatialReference target,
      RasterExtractTask task,
      TimedAction action) {
    action.addMessage("creating web map...");
    String webMapJsonExport =
        WebMapJsonBuilder.buildWebMapJson(
            frame, this.getUserTocService().getToc(), task.getMarkupClient(), target);
    action.addMessage("creating web map export task...");
    // The output file type from the profile's GP service config is used both to build the job and
    // to run it.
    Mapexport_Output_Filetype_List fileType =
        profile.getProfileConfig().getAGS_REST_MAPEXPORT_GPSERVICE().getImagefile_Output_Type();
    PrintResultTask printTask =
        WebMapExportJob.create(
            ServiceFactory.toMapExportConfig(
                profile.getProfileConfig(), TaskType.EXPORT_WEB_MAP_TASK),
            fileType,
            webMapJsonExport);
    action.addMessage("execute web map export task...");
    MAP_EXPORT_Client result =
        this.getControllerFactory()
            .getExportFactory()
            .runExport(printTask, fileType, frame, action);
    // The requested pixel size is stored on the result so createRasterFile can read it back; the
    // result bean holds these values as BigInteger.
    result.setOrig_Width_Px(BigInteger.valueOf(frame.getDisplayWidth()));
    result.setOrig_Height_Px(BigInteger.valueOf(frame.getDisplayHeight()));
    action.addMessage("done.");
    return result;
  }

  private static RasterFileResult createRasterFile(
      RasterExportProfile profile,
      MAP_EXPORT_Client exportClient,
      MapFrame frame,
      ISpatialReference target,
      String tempFolder,
      String name,
      TimedAction action)
      throws PrintException, MalformedURLException {
    String imageDataPageUrl = exportClient.getUrl();
    // These round-trip the int display sizes set in requestWebMapExport.
    int width = exportClient.getOrig_Width_Px().intValue();
    int height = exportClient.getOrig_Height_Px().intValue();
    // The rendered image is downloaded from the export URL and paired with the frame resolution.
    RasterImage rasterImage = new RasterImage(ImageUtil.loadImage(new URL(imageDataPageUrl)), frame.getResolution());
    return GeoTiffWriter.createGeoTiff(rasterImage, profile, width, height, frame, target, tempFolder, name, action);
  }

  /**
   * Keeps the frame's scale, rotation and spatial reference but recenters on the task extent and
   * resizes to cover it.
   */
  private static MapFrame computeExtractExtent(RasterExtractTask task, MapFrame frame, ISpatialReference current) {
    EnvelopeSyn targetBounds = task.getExtent().getEnvelope();
    double scale = frame.getScale();
    double unitsPerDot =
        UnitUtil.getUnitsPerDot(frame.getResolution(), frame.getLengthUnit(), scale);
    // ceil makes the frame cover the full extent: a 1000-unit-wide envelope at 0.3 units per pixel
    // gives 3333.33, so 3334 pixels.
    int displayWidthPx = (int) Math.ceil(targetBounds.getWidth() / unitsPerDot);
    int displayHeightPx = (int) Math.ceil(targetBounds.getHeight() / unitsPerDot);
    return MapFrame.create(new Center(targetBounds.getCenter(), scale, frame.getRotation(), frame.getSpatialReference()),
        displayWidthPx, displayHeightPx);
  }

  private static void checkMapExportConfig(RasterExportProfile profile, TimedAction action) {
    action.addMessage("checking map export configuration...");
    // A missing GP service config throws with MAPEXPORT_FAILED_SERVICE_NOT_AVAILABLE, the same
    // code the template check uses.
    if (profile.getProfileConfig().getAGS_REST_MAPEXPORT_GPSERVICE() == null) {
      throw ThrowableUtil.wrapWithCode(
          "Map Export Task couldn't be executed because no GP service is configured.",
          null,
          CLIENT_ERROR_CODE.MAPEXPORT_FAILED_SERVICE_NOT_AVAILABLE);
    }
  }

  private void checkTemplateConfig(RasterExportProfile profile, TimedAction action) {
    action.addMessage("checking map export template configuration...");
    ServiceInfo config =
        ServiceFactory.toMapExportConfig(
            profile.getProfileConfig(), TaskType.GET_LAYOUT_TEMPLATES_INFO_TASK);
    // The export factory is asked whether the layout-template task is available; false aborts the
    // extract.
    if (!this.getControllerFactory().getExportFactory().isAvailable(config)) {
      throw ThrowableUtil.wrapWithCode(
          "FAILED :: Map Export Task couldn't be executed because no suitable GP service export template is configured.",
          null,
          CLIENT_ERROR_CODE.MAPEXPORT_FAILED_SERVICE_NOT_AVAILABLE);
    }
  }

  /**
   * Reprojects the frame into target only when SpatialReferenceRegistry reports the two references
   * as incompatible.
   */
  private static MapFrame computeReferenceExtent(MapServiceGroup<?> serviceGroup, MapFrame frame, ISpatialReference target) {
    if (!SpatialReferenceRegistry.isCompatible(frame.getSpatialReference(), target)) {
      // Geographic targets are measured in decimal degrees; projected targets keep the frame's
      // unit.
      ILengthUnit targetUnit = target.isGeographicSystem() ? LengthUnits.DECIMAL_DEGREE : frame.getLengthUnit();
      // The frame outline is projected through the layer queries, and the right element of the
      // returned pair is used. Its envelope is the axis-aligned box around it, so a rotated or
      // skewed outline yields a larger frame.
      IPointCollPolygon extentPolygon = serviceGroup.getLayerQueries().getExtentFor(frame.getPolygon(24), target).getRight();
      EnvelopeSyn targetExtent = extentPolygon.getEnvelope();
      // The new center keeps the frame's scale but uses zero rotation in the target reference.
      Center reference =
          new Center(targetExtent.getCenter(), frame.getScale(), Angles.zero(), target);
      double unitsPerDot =
          UnitUtil.getUnitsPerDot(frame.getResolution(), targetUnit, reference.getScale());
      // Uses the same ceil sizing as computeExtractExtent, but in target units; the new MapFrame
      // also carries the frame resolution and the target unit.
      int displayWidthPx = (int) Math.ceil(targetExtent.getWidth() / unitsPerDot);
      int displayHeightPx = (int) Math.ceil(targetExtent.getHeight() / unitsPerDot);
      return new MapFrame(reference, displayWidthPx, displayHeightPx, frame.getResolution(), targetUnit);
    }
    return frame;
  }
}
