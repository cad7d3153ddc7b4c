/*
 * Keeps the overview on the requested map center and picks a scale large enough for the whole
 * requested frame to fit into the configured overview size, widened by the overview's valid extent
 * factor.
 */
package com.tormerel.functions.controller.overview;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.overview.OverviewMap;
import com.tormerel.geom.algorithm.PointToPointDistance;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.display.EScreenCorner;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.angle.Angles;

import java.util.Map;

enum ScaledOverview implements OverviewGenerator {
   INSTANCE;

   @Override
   public Center computeCenter(MapFrame displayRequest) {

      if (displayRequest == null) {
         throw new NullPointerException("displayRequest");
      }

      double scale = computeScale(displayRequest);

      // Center point and spatial reference come from the requested frame; rotation is always zero.
      return new Center(displayRequest.getCenterPoint(), scale, Angles.zero(),
            displayRequest.getSpatialReference());
   }

   /**
    * The frame's top and left edge lengths are divided by the overview size converted with dpu;
    * the larger factor makes both edges fit. E.g. dpu 0.5 and 200 x 150 px give 100 x 75, edges of
    * 10,000 and 6,000 give factors 100 and 80, and a valid extent factor of 1.5 gives scale 150.
    */
   private static double computeScale(MapFrame displayRequest) {

      double dpu = UnitUtil.getUnitsPerDot(
            PrintDisplayHolder.getDisplay().getResolution(),
            PrintDisplayHolder.getDisplay().getLengthUnit(), 1);

      OverviewMap displayConfig = GroupProjectSession.requireGroupProject()
            .getOverview();

      double mapWidth = dpu * displayConfig.getWidth();
      double mapHeight = dpu * displayConfig.getHeight();

      Map<EScreenCorner, ICoordinate<Double>> map = MapViewUtils.cornerCoordinates(
            displayRequest);

      double widthFactor = PointToPointDistance.compute(
            map.get(EScreenCorner.UPPER_LEFT),
            map.get(EScreenCorner.UPPER_RIGHT), null) / mapWidth;
      double heightFactor = PointToPointDistance.compute(
            map.get(EScreenCorner.UPPER_LEFT),
            map.get(EScreenCorner.LOWER_LEFT), null) / mapHeight;

      return Math.max(widthFactor, heightFactor) * displayConfig.getValidExtentFactor();
   }

}
