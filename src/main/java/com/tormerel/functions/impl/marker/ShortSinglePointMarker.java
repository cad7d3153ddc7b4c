/*
 * Binds a single point to a text symbol. The field type limits the location to single points, and
 * relocating enforces this at runtime by throwing for any other geometry. The generic getters
 * getLocation and getStyleModel delegate to the typed ones, so both views return the same objects.
 * Unlike the other markers, toString prints a one-line summary.
 */
package com.tormerel.functions.impl.marker;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.markup.style.MarkupApplier;
import com.tormerel.functions.impl.markup.style.SymbolProvider;
import com.tormerel.functions.impl.label.TextSymbol;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ShortSinglePointMarker implements Marker
{
    /**
     * Only single points are allowed, so getLocation can widen this without a cast.
     */
    private final IPointCollSinglepoint location;
    private final TextSymbol style;

    public ShortSinglePointMarker(IPointCollSinglepoint location, TextSymbol style)
    {
        this.location = location;
        this.style = style;
    }

    public TextSymbol getStyle()
    {
        return style;
    }

    public IPointCollSinglepoint getSinglePointLocation()
    {
        return location;
    }

    @Override
    public MarkupApplier getMarkerStyle()
    {
        // The text symbol itself serves as the applier, with no wrapping labeler.
        return style;
    }

    @Override
    public String toString()
    {
        // Short class name and one line, unlike the multi-line form the sibling markers use.
        final ToStringBuilder builder =
            new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);

        builder.append("location", location);
        builder.append("style", style);
        return builder.toString();
    }

    public ShortSinglePointMarker copyWithLocation(IPointColl location)
    {
        // instanceof is false for null, so a null location also falls through to the exception.
        if(location instanceof IPointCollSinglepoint)
            return new ShortSinglePointMarker((IPointCollSinglepoint)location, style);

        // Moving this marker onto a polyline or polygon fails here instead of returning a marker;
        // no cause is attached.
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
        // Widens the single-point location to the interface type.
        return getSinglePointLocation();
    }

    @Override
    public SymbolProvider getStyleModel()
    {
        return getStyle();
    }

}
