package com.tormerel.functions.impl.snap;

import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.impl.editing.snapping.SnapLayerResolver;
import com.tormerel.functions.impl.editing.snapping.SnapLayerSource;

import java.util.Collection;

/**
 * Combines the project's common snap layers with the layers used for editing.
 */
public class SnapLayerManager {
   private final CommonSnapLayerCache commonLayers;
   private final SnapLayerResolver editingLayers;
   private final SnapLayerSource editingRegistry;

   public SnapLayerManager(Project project) {
      this.commonLayers = new CommonSnapLayerCache(project.getSnapping().getProjectRegistry());
      this.editingLayers = new SnapLayerResolver(project.getSnapping().getEditingRegistry());
      this.editingRegistry = project.getSnapping().getEditingRegistry();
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

   /**
    * Drops the cached snap layers of the project and of the editing layers.
    */
   public void clear() {
      this.commonLayers.clear();
      this.editingLayers.clear();
   }

   /**
    * The registry of the editing snap layers.
    */
   public SnapLayerSource getRegistry() {
      return this.editingRegistry;
   }

   /**
    * The snap configuration of this manager; the manager itself answers the per-layer settings,
    * see {@link #getLayerSettings(EDITLAYER_Config)}.
    */
   public SnapLayerManager getSnapConfig() {
      return this;
   }

   /**
    * The snap layers configured for the given edit layer (its SNAPLAYERS configuration).
    */
   public Collection<SnapLayer> getLayerSettings(EDITLAYER_Config editLayerConfig) {
      return this.editingRegistry.getSnapLayers(editLayerConfig);
   }

   /**
    * The registry the snap profiles of the edit layers are looked up in; the manager itself
    * answers them, see {@link #findForLayer(EDITLAYER_Config)}.
    */
   public SnapLayerManager getProfileRegistry() {
      return this;
   }

   /**
    * The snap profile of the given edit layer: the first profile among its snap layers
    * ({@link #getLayerSettings(EDITLAYER_Config)}), null when it has none.
    */
   public SnapProfile findForLayer(EDITLAYER_Config editLayerConfig) {
      for (SnapLayer layer : getLayerSettings(editLayerConfig)) {
         if (layer instanceof SnapProfile) {
            return (SnapProfile) layer;
         }
      }
      return null;
   }
}
