/*
 * Presents a SelectionSymbolized service and a FeatureDescriptionStore as one SymbologyLayer. Each
 * selection-symbology call goes unchanged to the service, and each feature-description call goes
 * unchanged to the store. The spatial check is its only logic of its own, and it asks whether the
 * service itself is a spatial DataTable.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.core.config.project.SELECTION_SYMBOLOGY_Config;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;

public class DelegatingFeatureCache implements SymbologyLayer {
   /**
    * Receives the visibility and symbology calls, and is also the object isSpatial tests for being
    * a DataTable.
    */
   private final SelectionSymbolized service;
   /**
    * Receives every put, get and has call for feature descriptions; this class keeps no
    * descriptions of its own.
    */
   private final FeatureDescriptionStore cache;

   public DelegatingFeatureCache(SelectionSymbolized service, FeatureDescriptionStore cache) {
      this.service = service;
      this.cache = cache;
   }

   @Override
   public boolean isSelectionVisible() {
      return this.service.isSelectionVisible();
   }

   @Override
   public void setSelectionSymbology(SELECTION_SYMBOLOGY_Config symbologyConfig) {
      this.service.setSelectionSymbology(symbologyConfig);
   }

   @Override
   public ResolvableSymbol<?, ?> getSymbologyFor(String featureSource) {
      return this.service.getSymbologyFor(featureSource);
   }

   @Override
   public FeatureDescription putFeatureDescription(FeatureDescription featureDescription) {
      return this.cache.putFeatureDescription(featureDescription);
   }

   @Override
   public FeatureDescription getFeatureDescription(String featureGroup) {
      return this.cache.getFeatureDescription(featureGroup);
   }

   @Override
   public boolean hasFeatureDescription(String featureGroup) {
      return this.cache.hasFeatureDescription(featureGroup);
   }

   /**
    * Whether the features have a geometry: the service is a data table with a spatial column.
    */
   @Override
   public boolean isSpatial() {
      return service instanceof com.tormerel.core.data.DataTable
            && ((com.tormerel.core.data.DataTable) service).isSpatialContainer();
   }
}
