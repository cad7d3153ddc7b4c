package com.tormerel.functions.controller.overview;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.functions.impl.overview.OverviewMap;

/**
 * Picks the overview strategy from the current group project's overview configuration.
 */
public final class OverviewFactory {

   /**
    * @return one of {@link DefaultOverview}, {@link ScaledOverview}, or {@code null} when no overview is configured
    */
   public static OverviewGenerator create() {
      OverviewMap displayConfig = GroupProjectSession.requireGroupProject()
            .getOverview();

      // No overview configured means callers get null and must skip overview generation.
      if (displayConfig == null) {
         return null;
      }

      // Dynamic overviews follow the request's extent; all others use the fixed configured extent.
      if (displayConfig.isDynamicOverview()) {
         return ScaledOverview.INSTANCE;
      }

      return DefaultOverview.INSTANCE;

   }

}
