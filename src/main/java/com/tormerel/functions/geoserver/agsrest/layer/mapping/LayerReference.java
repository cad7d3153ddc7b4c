package com.tormerel.functions.geoserver.agsrest.layer.mapping;

/**
 * A reference to a layer or table of the same service by its id, as a relationship names its
 * related table (see {@link NativeLayerId}).
 */
public interface LayerReference extends LayerId {
}
