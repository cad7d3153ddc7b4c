package com.tormerel.functions.impl.filtering.user.layer;

import com.tormerel.functions.impl.filtering.user.userfilter.LayerProvider;

/**
 * A layer that a filter (of the filter user interface) applies to, with the filter of that layer.
 */
public interface FilterLayerReference extends LayerProvider {
}
