/*
 * Wraps a route feature's polyline geometry as a track-view source with the HORIZON pitch, and
 * uses the polyline's label point as its single reference coordinate.
 */
package com.tormerel.functions.impl.route;

import com.tormerel.core.config.project.Pitch_List;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.impl.trackview.TrackViewSource;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointCollPolyline;

public class RouteLine extends TrackViewSource<IPointCollPolyline> {
    protected RouteLine(FeatureGeometryProvider provider) {
        super(provider, Pitch_List.HORIZON);
    }

    @Override
    public Class<IPointCollPolyline> getPointCollClass() {
        return IPointCollPolyline.class;
    }

    @Override
    public ICoordinate<Double> getReferenceCoordinate() {
        // Distance and angle calculations that call getReferenceCoordinate on this source measure
        // against the label point, not against the line itself.
        return this.getGeometry().getLabelpoint();
    }

    /**
     * Same as {@link #getReferenceCoordinate()}.
     */
    @Override
    public ICoordinate<Double> getCoordinate2() {
        return getReferenceCoordinate();
    }
}
