/*
 * Builds a client center-and-scale bean for a feature envelope. The center comes from the
 * envelope, widened by the display margin factor and clamped to the project's full extent. The
 * scale is the project's scale for a layer configuration. Both parts read the group project bound
 * to the current session, so one must be set there.
 */
package com.tormerel.functions.controller.image;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.ICoordinate;

/**
 * Provide a central point from which the extent of a map extension feature can be viewed.
 */
public class CenterPointFactory {
  private CenterPointFactory() {
    //no instantiation
  }

  /**
   * The coordinates are set before the scale, so an envelope outside the project extent throws
   * before any scale is read.
   */
  public static CENTERPOINT_SCALE_Client fromEnvelope(EnvelopeSyn envelope, LAYER_Config zoomFactor) {
    CENTERPOINT_SCALE_Client result = new CENTERPOINT_SCALE_Client();
    setCoordinates(envelope, result);
    setScale(zoomFactor, result);
    return result;
  }

  private static void setCoordinates(EnvelopeSyn fullEnvelope, CENTERPOINT_SCALE_Client result) {
    ICoordinate<Double> center = clampedCenter(fullEnvelope);
    result.setX(center.getX());
    result.setY(center.getY());
  }

  private static ICoordinate<Double> clampedCenter(EnvelopeSyn fullExtent) {
    // Widen the feature extent by the display margin factor before it is compared with the project
    // extent.
    fullExtent.expandByMargin(maxMargin());
    EnvelopeSyn maxEnv = maximalExtent();
    ICoordinate<Double> edgeCenterPoint = null;
    // A zero-width or zero-height envelope (a point or an axis-aligned line) is accepted only when
    // the project extent fully contains it. Any other envelope uses the center of its overlap with
    // the project extent, so a feature partly outside is centered on the part that lies inside.
    if (isDegenerate(fullExtent)) {
      if (maxEnv.contains(fullExtent)) {
        edgeCenterPoint = fullExtent.getCenter();
      }
    } else {
      EnvelopeSyn intersection = maxEnv.intersection(fullExtent);
      if (intersection != null) {
        edgeCenterPoint = intersection.getCenter();
      }
    }
    // Null here means the feature lies outside the project extent, and it is reported as an
    // invalid-extent client error.
    if (edgeCenterPoint == null) {
      throw new UncheckedException("Cannot get the center and scale from the feature envelope: the feature is out of the maximal extent.", null, CLIENT_ERROR_CODE.EXTCALL_INVALID_EXTENT);
    }
    return edgeCenterPoint;
  }

  private static boolean isDegenerate(EnvelopeSyn clampedEnv) {
    return clampedEnv.getHeight() == 0.0 || clampedEnv.getWidth() == 0.0;
  }

  private static double maxMargin() {
    return PrintDisplayHolder.getDisplay().getDisplayMarginFactor();
  }

  private static EnvelopeSyn maximalExtent() {
    return GroupProjectSession.requireGroupProject().getFullExtent();
  }

  private static void setScale(LAYER_Config zoomFactor, CENTERPOINT_SCALE_Client result) {
    GroupProject groupProject = GroupProjectSession.requireGroupProject();
    Double scale = groupProject.getProject().getLayerScale(zoomFactor);

    result.setScale(scale);
  }
}
