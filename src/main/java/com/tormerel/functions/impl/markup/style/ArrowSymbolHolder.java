/*
 * Wraps one arrow symbol bean, built once when the holder is constructed, and hands it out in two
 * ways: as a symbol, or by setting it on a markup element. Instances come only from the static
 * create method, which always uses a zero angle.
 */
package com.tormerel.functions.impl.markup.style;

import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.comm.beans.ssc.Type_Markup_Elements;
import com.tormerel.comm.beans.ssc.Type_Symbol_Arrow;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

public class ArrowSymbolHolder implements SymbolProvider, MarkupApplier {
    private final Type_Symbol_Arrow arrow = new Type_Symbol_Arrow();
    /**
     * Added to every requested size, so the requested size acts as an increment over a minimum
     * arrow size.
     */
    private static final int BASE_SIZE = 9;

    private ArrowSymbolHolder(ArgbColor argbColor, double symbolSize, IAngle arrowAngle) {
        arrow.setArrow_Angle(arrowAngle.getDegreeValue());
        arrow.setSize(symbolSize);
        // The colour components are appended to the bean's own colour list rather than replacing
        // it.
        arrow.getColors().addAll(argbColor.toList());
    }

    public Type_Symbol_Arrow getArrow() {
        return arrow;
    }

    @Override
    public void applyTo(Type_Markup_Elements markup, DisplayProfile display) {
        // The display profile is ignored; the markup receives the same bean that getSymbol
        // returns.
        markup.setSymbol(getArrow());
    }

    public static ArrowSymbolHolder create(ArgbColor argbColor, double symbolSize) {
        // Example: a requested size of 3 gives an arrow of size 12 (9 + 3) pointing at zero
        // degrees.
        return new ArrowSymbolHolder(argbColor, BASE_SIZE + symbolSize, Angles.zero());
    }

    @Override
    public Type_Symbol getSymbol() {
        return getArrow();
    }
}
