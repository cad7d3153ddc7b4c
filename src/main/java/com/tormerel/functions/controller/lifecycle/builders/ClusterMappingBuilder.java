/*
 * Adds an empty CLUSTER_MAPPING section to the handler's INIT response when the project grants
 * display authorization, logging around it; otherwise the section stays unset.
 */
package com.tormerel.functions.controller.lifecycle.builders;

import com.tormerel.comm.beans.wocomm_cs.CLUSTER_MAPPING_Client;
import com.tormerel.comm.gui5.AGui5Bean;

public class ClusterMappingBuilder
      extends AbstractLifecycleBuilder<CLUSTER_MAPPING_Client> {

   public ClusterMappingBuilder(GetInitHandler handler) {
      super(handler);
   }

   /**
    * The bean reaches the client only through the handler's INIT response; this method, and so
    * build(), returns null.
    */
   public CLUSTER_MAPPING_Client buildClusterMapping() {
      // read the authorization
      final boolean display = this.getHandler()
            .getProject()
            .hasDisplayAuthorization();

      if (display) {
         logStart();
         try {
            this.getHandler()
                  .getInitResponse()
                  .setCLUSTER_MAPPING(new CLUSTER_MAPPING_Client());
         } finally {
            // Runs in finally, so the done message is logged even when setting the section throws.
            logDone();
         }
      }

      return null;
   }

   @Override
   public AGui5Bean build() {
      return buildClusterMapping();
   }
}
