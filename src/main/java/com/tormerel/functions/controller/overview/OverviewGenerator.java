/*
 * Builds the overview image of a response around whatever center an implementation computes.
 * populateOverview reads the overview's pixel width and height from the session's group project
 * and frames the computed center at that size. It asks the print display for the image info of
 * that frame, converts the frame to a client extent and sets both as the response's OVERVIEW.
 */
package com.tormerel.functions.controller.overview;

import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.comm.beans.wocomm_cs.IMAGE_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.Image_Base;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.geom.pointcoll.Center;

/**
 * @see OverviewFactory
 */
@FunctionalInterface
public interface OverviewGenerator {

   default void populateOverview(RES_Client clientResponse, MapFrame displayRequest) {
      if (clientResponse == null) {
         throw new IllegalArgumentException("clientResponse must not be null");
      }
      if (displayRequest == null) {
         throw new IllegalArgumentException("requestDisplay must not be null");
      }

      // Any failure here, including a missing overview configuration, is logged as a warning and
      // swallowed, so the response is sent without an OVERVIEW.
      try {
         int width = GroupProjectSession.requireGroupProject().getOverview()
               .getWidth();
         int height = GroupProjectSession.requireGroupProject().getOverview()
               .getHeight();
         MapFrame frameRequest = MapFrame.create(computeCenter(displayRequest),
               width,
               height);
         IMAGE_INFO_Client imageInfo = PrintDisplayHolder.getDisplay()
               .createImageInfo(frameRequest);

         Extent envelope = MapViewUtils.toClientExtent(frameRequest);

         Image_Base overviewImage = new Image_Base();
         overviewImage.getIMAGE_INFOS()
               .add(imageInfo);
         overviewImage.setEXTENT(envelope);

         clientResponse.setOVERVIEW(overviewImage);

      } catch (Exception exception) {
         // log the failure, but do not re-throw it
         ThrowableUtil.logWarn(Logs.GEOSERVER,
               "failed to generate overview image",
               exception);
      }
   }

   /**
    * The only abstract method: implementations supply the center and scale, and OverviewFactory
    * picks DefaultOverview or ScaledOverview.
    */
   Center computeCenter(MapFrame displayRequest);
}
