/*
 * Copies a pixel width or height from one name/value parameter onto a basic map request, leaving
 * the map untouched when the parameter has any other name.
 */
package com.tormerel.core.connectivity.printing;

import com.tormerel.comm.beans.wocomm_cs.Request_Basic_Map;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.request.BigIntegers;

final class MapSizeParameters {

  private static final String WIDTH_PARAM_NAME = "map_width_px";
  private static final String HEIGHT_PARAM_NAME = "map_height_px";

  private MapSizeParameters() {
  }

  /**
   * Names are matched case-sensitively, so callers can pass every parameter of a request through
   * here.
   */
  static void applyMapSize(NvParameter parameter, Request_Basic_Map map) {
    if (WIDTH_PARAM_NAME.equals(parameter.getName())) {
      map.setWidth_Px(BigIntegers.parseParameter(parameter));
    } else if (HEIGHT_PARAM_NAME.equals(parameter.getName())) {
      map.setHeight_Px(BigIntegers.parseParameter(parameter));
    }
  }
}
