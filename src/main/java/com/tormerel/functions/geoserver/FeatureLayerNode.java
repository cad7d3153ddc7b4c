/*
 * Contract for a node that returns the resolvable symbol for a given view name.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.functions.impl.markup.style.ResolvableSymbol;

/**
 * FeatureLayerNode.
 */
public interface FeatureLayerNode {

    ResolvableSymbol<?, ?> getSymbolFor(String viewName);
}
