/*
 * Export listener whose start and finish callbacks do nothing, so the response is left untouched.
 */
package com.tormerel.functions.controller.image;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.util.logging.scope.TimedAction;

public class NullResponseListener implements ExportListener {
  @Override
  public void onStart(RES_Client response, TimedAction timer) {
    //need no implementation
  }

  @Override
  public void onFinish(RES_Client response, TimedAction timer) {
    //need no implementation
  }
}
