/*
 * Returns the snap layer manager of the group project required from the current session.
 */
package com.tormerel.functions.impl.snap;

import com.tormerel.core.authorization.GroupProjectSession;

public class SnapLayerManagerHolder {
   private SnapLayerManagerHolder() {
   }

   public static SnapLayerManager getManager() {
      return GroupProjectSession.requireGroupProject().getSnapLayerManager();
   }
}
