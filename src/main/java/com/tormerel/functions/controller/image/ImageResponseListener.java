/*
 * Adds a freshly rendered map image to the response when an export starts, and again when it
 * finishes. The image is sized to the current display and centered on its view state.
 */
package com.tormerel.functions.controller.image;

import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.a.options.MapFrame;

public class ImageResponseListener implements ExportListener {
  @Override
  public void onStart(RES_Client response, TimedAction timer) {
    addImage(response, true, timer);
  }

  @Override
  public void onFinish(RES_Client response, TimedAction timer) {
    addImage(response, false, timer);
  }

  /**
   * The timer is optional; a null timer only skips the progress message.
   */
  private static void addImage(RES_Client response, boolean forceUpdate, TimedAction timer) {
    if (timer != null) {
      timer.addMessage("Adding new image to the response...");
    }
    DisplayManager display = PrintDisplayHolder.getDisplay();
    MapFrame viewState = display.getViewState();
    GET_IMAGE_Client imageRequest = new GET_IMAGE_Client();
    display.applyDisplaySize(imageRequest);
    // onStart passes true and onFinish passes false, so only the first image forces an update.
    imageRequest.setForceUpdate(forceUpdate);
    ImageExporter.exportImage(imageRequest, response, viewState.getCenter2());
  }
}
