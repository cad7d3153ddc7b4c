/*
 * Binds a single point to a picture marker symbol, which serves as both the style applier and the
 * symbol model. The location field only holds single points. copyWithLocation keeps that rule at
 * runtime: it returns a new marker that shares the same symbol, or throws when the geometry has
 * another type. toString uses the multi-line builder style.
 */
package com.tormerel.functions.impl.marker;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.markup.style.MarkupApplier;
import com.tormerel.functions.impl.markup.style.SymbolProvider;
import com.tormerel.functions.impl.marker2.PictureMarkerSymbol;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SinglePointMarker implements Marker {

    /**
     * Narrowed to single points, so copyWithLocation must check the runtime type of any new
     * geometry.
     */
    private final IPointCollSinglepoint location;
    private final PictureMarkerSymbol style;

    public SinglePointMarker(IPointCollSinglepoint location, PictureMarkerSymbol style)
    {
        this.location = location;
        this.style = style;
    }

    public PictureMarkerSymbol getStyle()
    {
        return style;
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
        // The picture symbol is returned directly as the applier, so markers built with the same
        // symbol object share one applier.
        return style;
    }

    @Override
    public String toString()
    {
        // Multi-line output, one field per line, for readable logs of nested style objects.
        final ToStringBuilder builder =
            new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

        builder.append("location", location);
        builder.append("style", style);
        return builder.toString();
    }

    public SinglePointMarker copyWithLocation(IPointColl location)
    {
        // A null or multi-point geometry fails this test and reaches the throw.
        if(location instanceof IPointCollSinglepoint)
            return new SinglePointMarker((IPointCollSinglepoint)location, style);

        // Unchecked, so callers of withLocation get no compile-time hint that relocating can fail.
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
        // The model is the same picture symbol object that getMarkerStyle returns.
        return getStyle();
    }

}
