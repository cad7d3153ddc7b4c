/*
 * Contract that applies a selection symbology configuration to a node and returns an untyped
 * Object.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.core.config.project.SELECTION_SYMBOLOGY_Config;

/**
 * LayerItemNode.
 */
public interface LayerItemNode {

    Object setSelectionSymbology(SELECTION_SYMBOLOGY_Config sELECTION_SYMBOLOGY_Config);
}
