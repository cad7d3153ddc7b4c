package com.tormerel.functions.controller.print.feature;

import com.tormerel.comm.beans.wocomm_cs.GET_ESRI_PRINT_Client;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.CenterPointUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.print.PrintLayoutParams;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.a.options.SimpleShape;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollInvalidPoint;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Creates shape items for building an output artifact based on a specified extent.
 * 
 * This builder transforms extent information from an EsriPrint soap call to shape items
 * that represent the areas to be exported. It handles the conversion of the extent
 * coordinates to appropriate spatial reference systems and creates a center point
 * with appropriate scale and rotation.
 */
class ExtentPrintItemBuilder {

  private final DisplayManager settings;
  private final GET_ESRI_PRINT_Client printClient;
  private final ISpatialReference outputSpatialReference;
  private final IResolution resolution;
  private final ILengthUnit lengthUnit;
  private final ICoordinate<Integer> displayPoint;

  /**
   * Creates a new extent print item builder.
   * 
   * @param settings display manager with current map settings
   * @param printClient print client with extent information
   * @param outputSpatialReference target spatial reference system
   * @param resolution resolution for the print output
   * @param lengthUnit unit of length measurement
   * @param displayPoint reference point for the print output
   */
  ExtentPrintItemBuilder(DisplayManager settings,
      GET_ESRI_PRINT_Client printClient,
      ISpatialReference outputSpatialReference,
      IResolution resolution,
      ILengthUnit lengthUnit,
      ICoordinate<Integer> displayPoint) {
    this.settings = settings;
    this.printClient = printClient;
    this.outputSpatialReference = outputSpatialReference;
    this.resolution = resolution;
    this.lengthUnit = lengthUnit;
    this.displayPoint = displayPoint;
  }

  /**
   * Creates shape items for the print output based on extent information.
   * 
   * This method determines the center point either from the extent in the print
   * client (if available) or from scale and rotation parameters. It then
   * reprojects the center to the output spatial reference and creates a shape
   * item for printing. Fails if the reprojection yields an invalid point.
   * 
   * @return list containing a single shape item based on the extent
   */
  List<Shape2> createItems() {
    // Both branches produce a center in the session's map spatial reference and then reproject it,
    // so the output always carries the output spatial reference unless the two systems are
    // compatible or reprojection returns null.
    final Center outputCenter;
    
    // Check if we have direct extent information
    if (printClient.getEXTENT() != null) {
      // Create center from extent using current display settings
      outputCenter = reprojectCenter(MapViewUtils.roundScale(MapViewUtils.centerFromExtent(printClient.getEXTENT(), MapServiceGroup.fromCurrentSession().getSpatialReference(), resolution, settings.getLengthUnit(), displayPoint.getX(), displayPoint.getY())), outputSpatialReference);
    } else {
      // Calculate angle from print parameters
      IAngle angle = CenterPointUtil.computeAngle(PrintLayoutParams.ofEsriPrint(printClient));
      // Create center from scale and rotation parameters
      Center center = CenterPointUtil.toCenter(printClient.getCENTERPOINT_SCALE_MULTI(), angle, MapServiceGroup.fromCurrentSession().getSpatialReference());
      
      // Reproject to output spatial reference
      outputCenter = reprojectCenter(center, outputSpatialReference);
    }
    
    // Create a shape item based on the calculated center
    List<Shape2> items = new ArrayList<>();
    // The display point is the size in pixels of the print map, so the same dimensions set both
    // the extent-to-scale conversion and the shape built from it.
    items.add(new SimpleShape(outputCenter, displayPoint.getX(), displayPoint.getY(), resolution, lengthUnit));
    return items;
  }

  /**
   * Reprojects a center point to the target spatial reference system.
   * 
   * If the spatial reference systems are already compatible, no reprojection
   * is performed. Otherwise, uses the layer query service to transform the
   * point coordinates between coordinate systems. Fails if the reprojection
   * returns an invalid point.
   * 
   * @param source source center point in the display spatial reference
   * @param targetSrs target spatial reference for reprojection
   * @return reprojected center point in the target spatial reference
   */
  private static Center reprojectCenter(Center source, ISpatialReference targetSrs) {
    // The source is taken from the session, not from the center itself, so the caller must pass a
    // center expressed in the session's map spatial reference.
    ISpatialReference sourceSrs = MapServiceGroup.fromCurrentSession().getSpatialReference();
    
    // Skip reprojection if systems are already compatible
    if (SpatialReferenceRegistry.isCompatible(sourceSrs, targetSrs)) {
      // The same instance is returned, not a copy, so callers share it with whoever passed it in.
      return source;
    }

    // Use layer query service to transform coordinates
    Pair<?, ? extends IPointCollSinglepoint> pair = MapServiceGroup.fromCurrentSession().getLayerQueries().reproject(source, targetSrs);

    // A null reprojection result falls back to the unprojected center, so the returned center may
    // still be in the source system.
    if (pair != null) {
      // Return a new center with reprojected coordinates
      if (pair.getRight() instanceof PointCollInvalidPoint) {
        // An invalid point is a hard failure with the reprojection error code rather than a silent
        // fallback, because printing at a wrong location would be worse than failing.
        throw ThrowableUtil.wrapWithCode("failed to reproject output center (outputSpatialReference: " + targetSrs + ", centerPointDisplay: " + source + ")", null, CLIENT_ERROR_CODE.REPROJECTION_FAILED);
      }
      // Scale and rotation are carried over unchanged; only the coordinate and spatial reference
      // are replaced.
      return new Center(pair.getRight().getCoordinate(), source.getScale(), source.getRotation(), targetSrs);
    } else {
      // Return the original center if no reprojection result is available
      return source;
    }
  }
}
