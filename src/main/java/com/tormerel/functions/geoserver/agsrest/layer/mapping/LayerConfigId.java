package com.tormerel.functions.geoserver.agsrest.layer.mapping;

/**
 * The configured identity of a layer: its configured (named) id, its native id in the service
 * and what kind of layer it is; the descriptor of a configured layer.
 */
public class LayerConfigId extends LayerDescriptor {

   public LayerConfigId(NamedLayerIdentifier namedLayerId, Layer2 nativeLayerId, boolean feature, boolean table,
         boolean wms, boolean wfs, boolean upload) {
      super(namedLayerId, nativeLayerId, feature, table, wms, wfs, upload);
   }
}
