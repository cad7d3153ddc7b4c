package com.tormerel.functions.impl.snap;

import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.impl.editing.snapping.SnapLayerResolver;

import java.util.Collection;

/**
 * Combines the project's common snap layers with the layers used for editing.
 */
public class SnapLayerManager {
   private final CommonSnapLayerCache commonLayers;
   private final SnapLayerResolver editingLayers;

   public SnapLayerManager(Project project) {
      this.commonLayers = new CommonSnapLayerCache(project.getSnapping().getProjectRegistry());
      this.editingLayers = new SnapLayerResolver(project.getSnapping().getEditingRegistry());
   }

   public Collection<SnapLayer> getLayers() {
      return this.commonLayers.getLayers();
   }

   public SnapLayerResolver getEditingLayers() {
      return this.editingLayers;
   }

   /**
    * The common layers are searched first; the editing layers are asked only when no common layer
    * matches.
    */
   public SnapLayer findLayer(String layerIdentifier) {
      SnapLayer snapLayer = this.commonLayers.findLayer(layerIdentifier);
      return snapLayer != null ? snapLayer : this.editingLayers.findLayer(layerIdentifier);
   }

   /**
    * Same as {@link #getLayers()}.
    */
   public Collection<SnapLayer> getSnapLayers() {
      return getLayers();
   }

   /**
    * Same as {@link #findLayer(String)}.
    */
   public SnapLayer findProfile(String layerIdentifier) {
      return findLayer(layerIdentifier);
   }
}
