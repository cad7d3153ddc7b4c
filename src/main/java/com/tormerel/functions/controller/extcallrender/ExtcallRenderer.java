/*
 * Wraps another Renderer so the base response is written first and external-call effects are
 * applied on top of it: clearing the current selection, dropping RESULTS, and adding a MAP_TARGET
 * that carries the image request's center point and scale.
 */
package com.tormerel.functions.controller.extcallrender;

import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.MAP_TARGET_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.functions.controller.render.Renderer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.MultiLayerManager;

public class ExtcallRenderer implements Renderer {
  private final Renderer delegate;
  private final GET_IMAGE_Client imageRequest;
  private final boolean refreshData;
  private final boolean clearResults;

  public ExtcallRenderer(Renderer delegate, GET_IMAGE_Client imageRequest, boolean refreshData, boolean clearResults) {
    this.delegate = delegate;
    this.imageRequest = imageRequest;
    this.refreshData = refreshData;
    this.clearResults = clearResults;
  }

  @Override
  public void render(RES_Client destination) {
    delegate.render(destination);

    // Without an image request, the output is exactly what the delegate wrote.
    if (imageRequest != null) {
      if (refreshData) {
        // Only the plain multi-layer subaction clears the multi-layer selection. Any other
        // subaction, including the multi-layer pan variant, clears the client records selection.
        if (Subaction_List.GET___IMAGE___SELECT___MULTI == imageRequest.getSubaction())
          MultiLayerManager.refreshMapUpdateFlag().clearSelection();
        else
          ClientRecords.get().clearSelection();
      }
      if (clearResults) {
        // This runs after the delegate, so it overrides whatever results the delegate set.
        destination.setRESULTS(null);
      }

      setMapTarget(imageRequest, destination);
    }
  }

  private static void setMapTarget(GET_IMAGE_Client req, RES_Client result) {
    final MAP_TARGET_Client target = new MAP_TARGET_Client();
    target.setCENTERPOINT_SCALE(req.getCENTERPOINT_SCALE());
    result.setMAP_TARGET(target);
  }

}
