/*
 * Writes a map frame's raster image to a GeoTIFF in a temp folder and bundles it into a
 * RasterFileResult. The upper-left corner is computed once and shared by the service image and the
 * optional world file, so both are anchored at the same point. Compression, JPEG quality and
 * whether a world file is written all come from the export profile's config.
 */
package com.tormerel.functions.controller.rasterexport;

import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.output.persisted.WorldFileResource;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.imaging.image.compression.ImageCompression;
import com.tormerel.functions.impl.extract.RasterExportProfile;
import com.tormerel.functions.impl.imagery.ServiceImageResource;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinates;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.display.EScreenCorner;

import org.apache.commons.lang3.StringUtils;

public class GeoTiffWriter {
  /**
   * Only static methods are offered, so the private constructor keeps instances from being
   * created.
   */
  private GeoTiffWriter() {
  }

  public static RasterFileResult createGeoTiff(
      RasterImage rasterImage,
      RasterExportProfile profile, int width, int height, MapFrame frame, ISpatialReference spatialReference, String tempFolder, String name,
      TimedAction action) {
    // The corner is derived from the frame's center, display size, resolution and length unit.
    ICoordinate coordinate =
        Coordinates.corner(
            EScreenCorner.UPPER_LEFT, frame.getCenter2(), frame.getDisplayWidth(), frame.getDisplayHeight(), frame.getResolution(), frame.getLengthUnit());
    action.addMessage("creating geoTIFF raster...");
    // The file must be persisted first, because the service image below is built from its written
    // bytes.
    ImageResource rasterFile = persistGeoTiff(rasterImage, profile, frame, spatialReference, tempFolder, name, action);
    ServiceImageResource sci =
        new ServiceImageResource(coordinate, rasterFile.getBytes(), width, height, frame.getScale(), frame.getResolution(), spatialReference);
    RasterFileResult rasterFileResult = new RasterFileResult(rasterFile.getLocation().getFile(), rasterFile.getFile(), sci);
    // The world file is written only when the profile config flag is set; otherwise the result
    // carries no world file data.
    if (profile.getProfileConfig().isCreate_Worldfile()) {
      WorldFileResource worldFile = createWorldFile(rasterFile, coordinate, frame, action);
      rasterFileResult.setWorldFileData(worldFile);
    }
    return rasterFileResult;
  }

  /**
   * Logs and returns null when there is no raster image; otherwise the profile's compression
   * setting is mapped to an ImageCompression for OutputManager.
   */
  private static ImageResource persistGeoTiff(
      RasterImage rasterImage, RasterExportProfile profile, MapFrame frame, ISpatialReference target, String tempFolder, String name, TimedAction action) {
    if (rasterImage == null) {
      logStep(action, "no raster image found: can not create geoTIFF image.");
      return null;
    } else {
      logStep(action, "persisting geoTIFF image...");
      return OutputManager.createSpatialImage(
          rasterImage,
          frame,
          target,
          ImageCompression.fromCompression(profile.getProfileConfig().getCompression()),
          profile.getProfileConfig().getJpg_Quality(),
          tempFolder,
          name);
    }
  }

  private static WorldFileResource createWorldFile(
      ImageResource image, ICoordinate<Double> coordinate, MapFrame frame, TimedAction action) {
    if (image == null) {
      logStep(action, "no raster image found: can not create world file.");
      return null;
    } else {
      logStep(action, "persisting geoTIFF world file...");
      // The world file is built from the frame's units per dot and the shared upper-left
      // coordinate.
      return OutputManager.createCoordinate(image, frame.getUnitsPerDot(), coordinate);
    }
  }

  /**
   * Blank text is skipped; other text is prefixed with the class name, e.g. "GeoTiffWriter:
   * persisting geoTIFF image...".
   */
  private static void logStep(TimedAction action, String txt) {
    if (StringUtils.isNotBlank(txt)) {
      action.addMessage(String.format("%s: %s", GeoTiffWriter.class.getSimpleName(), txt));
    }
  }
}
