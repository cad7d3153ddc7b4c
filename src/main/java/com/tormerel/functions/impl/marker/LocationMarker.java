/*
 * Pairs any point collection with a resolvable symbol, so the marker draws only that symbol and
 * has no separate labeler. The one style field backs getStyle, getMarkerStyle and getStyleModel,
 * so all three return the same reference. Both fields are final, so moving the marker gives a new
 * instance that shares the style object.
 */
package com.tormerel.functions.impl.marker;

import com.tormerel.functions.impl.markup.style.MarkupApplier;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.functions.impl.markup.style.SymbolProvider;
import com.tormerel.geom.pointcoll.IPointColl;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Marker that displays only a symbol but no label
 */
public class LocationMarker implements Marker {

    /**
     * Typed as a general point collection, so points, polylines and polygons are all accepted
     * without any type check.
     */
    private final IPointColl location;
    private final ResolvableSymbol<?, ?> style;

    public LocationMarker(IPointColl location, ResolvableSymbol<?, ?> style)
    {
        this.location = location;
        this.style = style;
    }
    
    public ResolvableSymbol<?, ?> getStyle()
    {
        return style;
    }


    /* (non-Javadoc)
     * @see com.tormerel.functions.impl.marker.Marker#getLocation()
     */
    @Override
    public IPointColl getLocation()
    {
        return location;
    }

    /* (non-Javadoc)
     * @see com.tormerel.functions.impl.marker.Marker#getMarkerStyle()
     */
    @Override
    public MarkupApplier getMarkerStyle()
    {
        // The same object as getStyle, seen as the applier that writes style settings into markup
        // elements.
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

    /**
     * Only the geometry is replaced and the style reference is shared; the new location is stored
     * as given, without checks.
     */
    public LocationMarker copyWithLocation(IPointColl location)
    {
        return new LocationMarker(location, style);
    }

    @Override
    public Marker withLocation(IPointColl location)
    {
        // Delegates so that the concrete return type stays available to callers of
        // copyWithLocation.
        return copyWithLocation(location);
    }

    @Override
    public SymbolProvider getStyleModel()
    {
        return getStyle();
    }

}
