package com.tormerel.functions.impl.trackview.point;

import com.tormerel.core.config.project.Pitch_List;
import com.tormerel.core.data.DataField;
import com.tormerel.functions.geoserver.FeatureLayer;
import com.tormerel.functions.geoserver.GeoFeature;
import com.tormerel.functions.geoserver.LayerSource;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.RestLayerId;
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
    public RouteTrackviewLayer(final LayerSource ms, final RestLayerId name, final FeatureLayer layer, final Pitch_List orientation)
    {
        super(ms, name, layer, orientation);
    }

    @Override
    public List<DataField> getAttributeFields()
    {
        // A new empty list on each call, so callers never share or change a common list.
        return new ArrayList<>();
    }
    
    @Override
    public DataField getRouteIdColumn()
    {
        // Always null, so this layer type never supplies a route association.
        return null;
    }

    public PointCollLayer toPointLayer(final GeoFeature ms)
    {
        return new PointCollLayer(ms, this.getOrientation());
    }
    
    @Override
    public Class<PointCollLayer> getPointType()
    {
        return PointCollLayer.class;
    }

    /**
     * Every feature becomes a PointCollLayer carrying this resolver's orientation.
     */
    @Override
    public TrackViewSource createLayer(GeoFeature ms)
    {
        return toPointLayer(ms);
    }
}
