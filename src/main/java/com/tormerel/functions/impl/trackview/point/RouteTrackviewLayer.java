/*
 * Resolver whose sources are PointCollLayer objects built from a FeatureGeometryProvider. Each
 * source receives this resolver's orientation. createLayer delegates to toPointLayer, so every
 * call to either method creates a new source.
 */
package com.tormerel.functions.impl.trackview.point;

import com.tormerel.core.config.project.Pitch_List;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.trackview.TrackViewResolver;
import com.tormerel.functions.impl.trackview.TrackViewSource;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>trackview resolver whose sources are point collections.
 * it has no attribute fields and no route-id column.</p>
 */
public class RouteTrackviewLayer extends TrackViewResolver
{
    public RouteTrackviewLayer(final MapService<?> ms, final StringIdentifier name, final SpatialLayer<?> layer, final Pitch_List orientation)
    {
        super(ms, name, layer, orientation);
    }

    @Override
    public List<DataColumn> getAttributeFields()
    {
        // A new empty list on every call, so a caller that changes it affects no other caller.
        return new ArrayList<>();
    }
    
    @Override
    public DataColumn getRouteIdColumn()
    {
        return null;
    }

    public PointCollLayer toPointLayer(final FeatureGeometryProvider ms)
    {
        return new PointCollLayer(ms, this.getOrientation());
    }
    
    @Override
    public Class<PointCollLayer> getPointType()
    {
        // Matches the class of the objects that createLayer returns.
        return PointCollLayer.class;
    }

    @Override
    public TrackViewSource createLayer(FeatureGeometryProvider ms)
    {
        return toPointLayer(ms);
    }
}
