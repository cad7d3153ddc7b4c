package com.tormerel.functions.geoserver.agsrest.layer.mapping;

/**
 * The id of a layer of an ArcGIS REST service that a layer mapping refers to (see
 * {@link Layer2}).
 */
public interface RestLayerId extends LayerId {
}
