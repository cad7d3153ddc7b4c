/*
 * Video track for one feature that remembers the point where the current trackview element meets
 * it. snapTo computes that point on the polyline produced by the time mode, so the stored
 * coordinate carries a timed M-value. getCoordinate2 returns this point, or the raw geometry's
 * first node before any snap.
 */
package com.tormerel.functions.impl.video.time;

import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.trackview.FeatureTrackView;
import com.tormerel.functions.impl.trackview.TrackViewSource;
import com.tormerel.geom.PartCollMixed;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.Collections;

public class VideoRoute extends FeatureTrackView<IPointCollPolyline> {
    private final VideoTimeMode timing;
    private final DataColumn layerField;

    /** represents the snapped start time of the video right at the current trackview element */
    private ICoordinate<Double> snappedPoint;

    protected VideoRoute(FeatureGeometryProvider backendFeature, DataColumn layerField, VideoTimeMode timing) {
        super(backendFeature);
        this.layerField = layerField;
        this.timing = timing;
    }

    /**
     * Snaps to the source's geometry, so a source without geometry keeps the previous snap.
     */
    @Override
    public void applyTo(TrackViewSource<?> source) {
        snapTo(source.getGeometry());
    }

    /**
     * A null snap leaves any earlier snapped point in place. A single point is used directly. Any
     * other geometry is intersected with this route's geometry and the first intersection point is
     * used, falling back to the timed polyline's first node when there is none.
     */
    public void snapTo(IPointColl snap) {
        if (snap != null) {
            IPointCollPolyline poly = timing.getTimedPolyline(this);
            ICoordinate<?> snapTo = null;
            if (snap instanceof IPointCollSinglepoint) {
                snapTo = ((IPointCollSinglepoint)snap).getCoordinate();
            } else {
                PartCollMixed intersection = MapServiceGroup.fromCurrentSession().getLayerQueries().intersect(Collections.singletonList(getGeometry()), snap);
                if (intersection.getPointColl() != null && intersection.getPointColl().size() > 0) {
                    snapTo = intersection.getPointColl().get(0);
                }
            }

            if (snapTo != null) {   // use the click
                snappedPoint = poly.getClosestPoint(snapTo, RequestContext.getInstance());
            } else {    // just pick the start node
                snappedPoint = poly.getFirstNode();
            }
        }
    }

    @Override
    public ICoordinate<Double> getCoordinate2() {
        if (snappedPoint != null) {
            return snappedPoint;
        } else {
            return getGeometry().getFirstNode();
        }
    }

    /**
     * Parses the time field value as text, so a non-numeric value throws a NumberFormatException.
     */
    public Double getStartValue() {
        return Double.valueOf(String.valueOf(getFeature().getValue(timing.getTimeField())));
    }

    /**
     * Reads the layer field's attribute as text; the exporter uses it as the video name and as the
     * key for resolving the URL.
     */
    public String getTimeValue() {
        return String.valueOf(getFeature().getAttribute(layerField));
    }

    @Override
    public Class<IPointCollPolyline> getPointCollClass() {
        return IPointCollPolyline.class;
    }
}
