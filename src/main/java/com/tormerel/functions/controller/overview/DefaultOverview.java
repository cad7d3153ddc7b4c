/*
 * Centers the overview on the configured overview extent, whatever map frame was requested, with
 * no rotation. It uses the current print display's resolution and length unit and the overview's
 * pixel width and height.
 */
package com.tormerel.functions.controller.overview;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.overview.OverviewMap;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.angle.Angles;

/**
 * Computes the overview center from the configured display extent and overview map size.
 *
 */
public class DefaultOverview implements OverviewGenerator {

   /**
    * Shared instance handed out by OverviewFactory when the overview is not dynamic; the protected
    * constructor and getters let a subclass swap the display config, resolution or length unit.
    */
   public static final DefaultOverview INSTANCE = new DefaultOverview();

   protected DefaultOverview() {
   }

   @Override
   public Center computeCenter(MapFrame displayRequest) {
      if (displayRequest == null) {
         throw new NullPointerException("displayRequest");
      }

      // Assumes an overview is configured; OverviewFactory returns no generator otherwise.
      OverviewMap<?> displayConfig = getDisplayConfig();

      return MapViewUtils.centerFromEnvelope(displayConfig.getDisplayExtent(),
            Angles.zero(), getResolution(), getLengthUnit(),
            displayConfig.getWidth(), displayConfig.getHeight());
   }

   protected ILengthUnit getLengthUnit() {
      return PrintDisplayHolder.getDisplay().getLengthUnit();
   }

   protected IResolution getResolution() {
      return PrintDisplayHolder.getDisplay().getResolution();
   }

   protected OverviewMap<?> getDisplayConfig() {
      return GroupProjectSession.requireGroupProject().getOverview();
   }
}
