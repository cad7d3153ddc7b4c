package com.tormerel.functions.impl.symbols.layer;

import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.comm.beans.ssc.Type_Markup_Elements;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.functions.impl.markup.style.Painter;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.unit.IResolution;

import java.util.Objects;

/**
 * The symbols of a layer as sent to a map service: the selection symbol is the serialized
 * (JSON) symbol the service draws selected features of the layer with. It is the layer's selection
 * symbol itself too (a TOC layer that is a layer item gives it as both).
 */
public class LayerSymbol implements ResolvableSymbol<Type_Symbol, Object> {

    private final ResolvableSymbol<?, ?> symbol;

    private final String selectionSymbol;

    /**
     * @param symbol
     *            the selection symbol of the layer
     */
    public LayerSymbol(final ResolvableSymbol<?, ?> symbol) {
        this.symbol = symbol;
        this.selectionSymbol = symbol.getSymbol() == null ? null : symbol.getSymbol().toJSON();
    }

    @Override
    public Type_Symbol getSymbol() {
        return symbol.getSymbol();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Painter<Object> createPainter(final IResolution resolution) {
        return (Painter<Object>) symbol.createPainter(resolution);
    }

    @Override
    public boolean isMarkerEnabled() {
        return symbol.isMarkerEnabled();
    }

    @Override
    public double getScale() {
        return symbol.getScale();
    }

    @Override
    public void applyTo(final Type_Markup_Elements markup, final DisplayProfile display) {
        symbol.applyTo(markup, display);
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
