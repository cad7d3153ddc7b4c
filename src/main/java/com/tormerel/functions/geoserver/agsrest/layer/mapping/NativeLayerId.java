package com.tormerel.functions.geoserver.agsrest.layer.mapping;

/**
 * The native (service side) id of a layer, as a net trace or a relationship names it (see
 * {@link Layer2}).
 */
public interface NativeLayerId extends LayerId, LayerReference {
}
