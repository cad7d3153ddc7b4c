/*
 * Contract for objects that draw selected features: whether selections are shown, setting their
 * symbology, and looking up the symbol for a layer id.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.core.config.project.SELECTION_SYMBOLOGY_Config;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;

public interface SelectionSymbolized {

    boolean isSelectionVisible();

    void setSelectionSymbology(SELECTION_SYMBOLOGY_Config signalDefinition);

    ResolvableSymbol<?, ?> getSymbologyFor(String layerId);
}
