/*
 * Trackview source whose geometry is a point collection. It reports IPointColl as its geometry
 * class and uses the geometry's label point as its secondary coordinate. Its constructor is
 * protected, so it is created inside this package, as RouteTrackviewLayer.toPointLayer does.
 */
package com.tormerel.functions.impl.trackview.point;

import com.tormerel.core.config.project.Pitch_List;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.impl.trackview.TrackViewSource;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;

public class PointCollLayer extends TrackViewSource<IPointColl>
{
    protected PointCollLayer(final FeatureGeometryProvider ms, final Pitch_List orientation)
    {
        super(ms, orientation);
    }

    @Override
    public Class<IPointColl> getPointCollClass()
    {
        return IPointColl.class;
    }

    @Override
    public final ICoordinate<Double> getCoordinate2()
    {
        return this.getGeometry().getLabelpoint();
    }
}
