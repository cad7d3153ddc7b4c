package com.tormerel.functions.geoserver;

import com.tormerel.functions.data.layermapping.LayerMapping;

/**
 * LayerSourceFactory.
 */
public interface LayerSourceFactory {
}
