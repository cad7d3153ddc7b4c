package com.tormerel.functions.geoserver;

/**
 * A layer with selection symbology that also stores feature descriptions.
 */
public interface SymbologyLayer extends SelectionSymbolized, FeatureDescriptionStore {
}
