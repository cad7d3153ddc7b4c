/*
 * Converts a client center point to a Center in the given spatial reference. It returns null
 * unless both X and Y are set, so callers must check for null.
 */
package com.tormerel.functions.controller.switchdestination;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.Center;

public class CenterPoints {
  private CenterPoints() {
  }

  public static Center resolveCenter(CENTERPOINT_SCALE_Client centerPoint, ISpatialReference spatialReference) {
    if (centerPoint.getX() != null && centerPoint.getY() != null) {
      return MapViewUtils.centerFromClient(centerPoint, spatialReference);
    }
    return null;
  }
}
