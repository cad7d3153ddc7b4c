package com.tormerel.functions.impl.symbols.layer;

import java.util.Objects;

/**
 * The symbols of a layer as sent to a map service: the selection symbol is the serialized
 * (JSON) symbol the service draws selected features of the layer with.
 */
public class LayerSymbol {

    private final String selectionSymbol;

    /**
     * @param selectionSymbol
     *            the serialized selection symbol, null when the layer has none
     */
    public LayerSymbol(final String selectionSymbol) {
        this.selectionSymbol = selectionSymbol;
    }

    /**
     * @return the serialized selection symbol, null when the layer has none
     */
    public String getSelectionSymbol() {
        return selectionSymbol;
    }

    public boolean hasSelectionSymbol() {
        return selectionSymbol != null && !selectionSymbol.isEmpty();
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof LayerSymbol && Objects.equals(selectionSymbol, ((LayerSymbol) o).selectionSymbol);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(selectionSymbol);
    }

    @Override
    public String toString() {
        return "LayerSymbol[" + selectionSymbol + "]";
    }
}
