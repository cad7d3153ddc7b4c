/*
 * Lists the network definitions of the current group project for the GUI, reading them from the
 * net-trace service found for that project. When no service is found, the returned bean has an
 * empty list.
 */
package com.tormerel.gui5.network;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Geonis_Network_Definition;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Geonis_Network_Definitions;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.connectivity.model.NetworkDefinition;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceLookup;
import com.tormerel.functions.impl.nettrace.GeonisNetTraceService;
import com.tormerel.functions.impl.geonis.trace.NetTraceConverter;
import com.tormerel.gui5.namedbeans.NamedBeanGenerator;

import java.util.Optional;

public class NetworkDefinitionsProvider implements NamedBeanGenerator {
   public Type_Gui5_Geonis_Network_Definitions buildNetworkDefinitions(GroupProject groupProject, Type_Gui5_Qr qr) {
      NetworkBuilder networkBuilder = new NetworkBuilder(qr);
      return networkBuilder.getDefinitions();
   }

   @Override
   public Type_Gui5_Named_Bean build(GroupProject groupProject, Type_Gui5_Qr qr) {
      return buildNetworkDefinitions(groupProject, qr);
   }


   /**
    * Does all of its work in the constructor; getDefinitions returns the list as filled there.
    */
   private class NetworkBuilder {
      private Type_Gui5_Geonis_Network_Definitions definitions = new Type_Gui5_Geonis_Network_Definitions();

      NetworkBuilder(Type_Gui5_Qr qr) {
         this.loadDefinitions();
      }

      private void loadDefinitions() {
         // Looks up the service for the session's group project, not the groupProject passed to
         // build.
         Optional<GeonisNetTraceService> networkService = GeonisNetTraceLookup.findNetTraceService(GroupProjectSession.requireGroupProject());
         if (!networkService.isPresent()) {
            // Without a service, only GeonisNetTraceService.getJobId is called and no definitions
            // are added.
            GeonisNetTraceService.getJobId();
         } else {
            // The networks are converted to definitions and then to beans in the order the
            // converter returns them; a null definition would make the factory throw.
            for(NetworkDefinition def : NetTraceConverter.toNetworkDefinitions(networkService.get().getNetworks(GroupProjectSession.requireGroupProject()))) {
               this.definitions.getNetwork_Definitions().add(this.convert(def));
            }

         }
      }

      private Type_Gui5_Geonis_Network_Definition convert(NetworkDefinition definition) {
         return NetworkDefinitionFactory.create(definition);
      }

      Type_Gui5_Geonis_Network_Definitions getDefinitions() {
         return this.definitions;
      }
   }
}
