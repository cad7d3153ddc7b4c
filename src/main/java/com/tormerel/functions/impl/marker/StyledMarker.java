/*
 * Pairs any geometry with a LabeledSymbolApplier, which holds a symbol painter and a labeler. The
 * whole applier is the marker style. getStyle and getStyleModel unwrap only the painter, so the
 * applier and the model are different objects here. Relocating shares the applier and accepts any
 * geometry.
 */
package com.tormerel.functions.impl.marker;

import com.tormerel.functions.impl.markup.style.LabeledSymbolApplier;
import com.tormerel.functions.impl.markup.style.MarkupApplier;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.functions.impl.markup.style.SymbolProvider;
import com.tormerel.geom.pointcoll.IPointColl;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class StyledMarker implements Marker {

    private final IPointColl location;
    /**
     * Holds both parts; the labeler is reachable only through this applier.
     */
    private final LabeledSymbolApplier style;


    public StyledMarker(IPointColl location, LabeledSymbolApplier style)
    {
        super();
        this.location = location;
        this.style = style;
    }


    /*
     * (non-Javadoc)
     * @see com.tormerel.functions.impl.marker.Marker#getMarkerStyle()
     */
    @Override
    public MarkupApplier getMarkerStyle()
    {
        // Returns the whole applier, painter and labeler together, not just the symbol.
        return style;
    }


    public ResolvableSymbol<?, ?> getStyle()
    {
        // Read through the applier on each call, not cached in a field of its own.
        return style.getSymbolPainter();
    }


    @Override
    public IPointColl getLocation()
    {
        return location;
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

    public StyledMarker copyWithLocation(IPointColl location)
    {
        // The applier is shared, so the new marker draws the same symbol and uses the same labeler
        // object on the new geometry.
        return new StyledMarker(location, style);
    }


    @Override
    public Marker withLocation(IPointColl location)
    {
        return copyWithLocation(location);
    }


    @Override
    public SymbolProvider getStyleModel()
    {
        // Gives only the painter part of the applier as the style model.
        return getStyle();
    }

}
