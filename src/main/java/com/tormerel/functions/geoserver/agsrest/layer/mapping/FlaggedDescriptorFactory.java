/*
 * Creates descriptors for layers identified by their plain name, with the table flag always set
 * and the feature flag chosen at construction.
 */
package com.tormerel.functions.geoserver.agsrest.layer.mapping;

import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * 
 * {@code Feature} or {@code Table} descriptor factory
 *
 */
public class FlaggedDescriptorFactory implements DescriptorFactory {

   /**
    * Passed as the descriptor's feature flag; wms, wfs and upload stay false.
    */
   private final boolean feature;

   public FlaggedDescriptorFactory(boolean feature) {
      this.feature = feature;
   }

   @Override
   public LayerDescriptor create(MapLayer<? extends ServiceMarker> rootLayer, String id, String name, MapLayer<? extends ServiceMarker> parent) {

      return new LayerDescriptor(
            Identifiers.ofNamedLayer(name),
            Identifiers.parseNativeLayer(id),
            feature,
            true,
            false,
            false,
            false);
   }

}
