/*
 * Base for the builders that each fill one section of the INIT response. A subclass implements
 * build() and reaches the project, logger and INIT response through the GetInitHandler it is
 * given. The bean type from its generic argument labels its log messages.
 */
package com.tormerel.functions.controller.lifecycle.builders;

import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.functions.impl.toc.node.MapViewNode;

import java.lang.reflect.ParameterizedType;

public abstract class AbstractLifecycleBuilder<C extends AGui5Bean> {

   private final GetInitHandler handler;
   private final Class<C> componentClass;

   @SuppressWarnings("unchecked")
   protected AbstractLifecycleBuilder(GetInitHandler handler) {
      // Reads the type argument from the direct superclass declaration, e.g.
      // CLUSTER_MAPPING_Client for ClusterMappingBuilder; a subclass that does not extend this
      // class directly with a concrete argument fails with ClassCastException.
      componentClass = (Class<C>) ((ParameterizedType) getClass()
            .getGenericSuperclass()).getActualTypeArguments()[0];
      this.handler = handler;
   }

   public GetInitHandler getHandler() {
      return handler;
   }

   public abstract AGui5Bean build();

   public Class<C> getComponentClass() {
      return componentClass;
   }

   /**
    * Both log helpers do nothing when the handler's logger is disabled, and label the message with
    * the map view label built from the bean's simple class name.
    */
   protected void logStart() {
      if (handler.getLogger().isEnabled()) {
         String mapViewLabel = MapViewNode.toMapViewLabel(
               componentClass.getSimpleName());
         handler.getLogger()
               .addMessage(mapViewLabel + ", building...");
      }
   }

   protected void logDone() {
      if (handler.getLogger().isEnabled()) {
         String mapViewLabel = MapViewNode.toMapViewLabel(
               componentClass.getSimpleName());
         handler.getLogger()
               .addMessage(mapViewLabel + ", done!");
      }
   }
}
