/*
 * Places a text marker at one point, pairing that point with a labeled symbol style that draws a
 * marker symbol plus a text label. Either constructor builds the style or takes one ready-made,
 * and the location is then immutable. Relocating produces a new marker sharing the same style
 * object.
 */
package com.tormerel.functions.impl.marker;

import com.tormerel.comm.beans.wocomm_cs.MARKUP_TEXT_Client;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.markup.label.impl.TextLabeler;
import com.tormerel.functions.impl.markup.style.LabeledSymbolApplier;
import com.tormerel.functions.impl.markup.style.MarkupApplier;
import com.tormerel.functions.impl.markup.style.SymbolProvider;
import com.tormerel.functions.impl.marker2.AbstractMarkerSymbol;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.unit.resolution.Resolutions;

import java.math.BigDecimal;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class TextMarker implements Marker {

    private final IPointCollSinglepoint location;
    private final LabeledSymbolApplier style;


    public TextMarker(IPointCollSinglepoint location,
        AbstractMarkerSymbol symbol, MARKUP_TEXT_Client textClient)
    {
        this.location = location;
        
        // The caller's text client is changed in place: its font size is multiplied by
        // Resolutions.MULT_72_96 and truncated to an integer, so a product of 13.7 becomes 13.
        // Building a second marker from the same client scales it again.
        textClient.setFont_Size(BigDecimal.valueOf(textClient.getFont_Size().doubleValue() * Resolutions.MULT_72_96).toBigInteger());
        
        this.style = new LabeledSymbolApplier(symbol, new TextLabeler(textClient));
    }

    public TextMarker(IPointCollSinglepoint location, LabeledSymbolApplier style)
    {
        this.location = location;
        this.style = style;
    }

    /**
     * The cast assumes the style's painter is an AbstractMarkerSymbol; a style passed to the
     * second constructor with another painter makes this throw ClassCastException.
     */
    public AbstractMarkerSymbol getStyle()
    {
        return (AbstractMarkerSymbol)style.getSymbolPainter();
    }

    public IPointCollSinglepoint getSinglePointLocation()
    {
        return location;
    }

    /*
     * (non-Javadoc)
     * @see com.tormerel.functions.impl.marker.Marker#getMarkerStyle()
     */
    @Override
    public MarkupApplier getMarkerStyle()
    {
        // Groups by the labeled applier, so the symbol and the text labeler are both applied.
        return style;
    }

    @Override
    public String toString()
    {
        final ToStringBuilder builder =
            new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

        builder.append("location", location);
        builder.append("style", style);
        return builder.toString();
    }

    public TextMarker copyWithLocation(IPointColl location)
    {
        // A null location fails this instanceof check, so null also ends in the exception below.
        if(location instanceof IPointCollSinglepoint)
            return new TextMarker((IPointCollSinglepoint)location, style);

        throw new UncheckedException("geometry is incompatible", null, LOG_ERROR_CODE.DEFAULT);
    }

    @Override
    public Marker withLocation(IPointColl location)
    {
        return copyWithLocation(location);
    }

    @Override
    public IPointColl getLocation()
    {
        return getSinglePointLocation();
    }

    @Override
    public SymbolProvider getStyleModel()
    {
        // Goes through getStyle, so it carries the same cast requirement.
        return getStyle();
    }

}
