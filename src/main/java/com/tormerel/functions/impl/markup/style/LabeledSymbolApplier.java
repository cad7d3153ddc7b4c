/*
 * Applies a symbol and its labels to a markup element in one step. The symbol painter writes its
 * styling first, then the labeler supplies labels and markers. Marker creation receives the line
 * symbol's outline width when the symbol is a simple line.
 */
package com.tormerel.functions.impl.markup.style;

import com.tormerel.comm.beans.ssc.Type_Markup_Elements;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.functions.impl.markup.label.Labeler;
import com.tormerel.functions.impl.symbol.SimpleLineSymbol;

public class LabeledSymbolApplier implements MarkupApplier {
    private final ResolvableSymbol<?, ?> symbolPainter;
    private final Labeler<?, ?> labelPainter;

    public LabeledSymbolApplier(ResolvableSymbol<?, ?> symbolPainter, Labeler<?, ?> labelPainter) {
        this.symbolPainter = symbolPainter;
        this.labelPainter = labelPainter;
    }

    public ResolvableSymbol getSymbolPainter() {
        return symbolPainter;
    }

    @Override
    public void applyTo(Type_Markup_Elements markup, DisplayProfile display) {
        symbolPainter.applyTo(markup, display);
        markup.setLabels(labelPainter.createLabels(display));
        // The default width of 1 applies to every symbol that is not a SimpleLineSymbol, such as
        // fill or marker symbols.
        double outlineWidthCache = 1;
        if(symbolPainter instanceof SimpleLineSymbol) {
            SimpleLineSymbol lineSymbol = (SimpleLineSymbol) symbolPainter;
            outlineWidthCache = lineSymbol.getOutlineWidth();
        }
        markup.setMarkers(labelPainter.createMarkers(display, outlineWidthCache));
    }
}
