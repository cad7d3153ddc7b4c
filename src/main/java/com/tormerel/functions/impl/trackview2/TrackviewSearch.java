/*
 * Selects track-view image points for a target and finds the identifiers of neighbouring points on
 * the same layer. createPoint wraps each candidate feature. selectClosest measures every candidate
 * against the target through TrackviewPoint.applyTo and returns the nearest one whose view pitch
 * falls in a fixed range. Neighbour lookups ask the raw spatial query service for the minimum or
 * maximum primary-column value relative to a point's numeric feature id, with -1 meaning none. The
 * start and end measures are taken from these lookups.
 */
package com.tormerel.functions.impl.trackview2;

import com.tormerel.core.config.project.Angle_Axis_List;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.trackview.FeatureTrackView;
import com.tormerel.functions.impl.trackview.TrackViewLoader;
import com.tormerel.functions.impl.trackview.TrackViewSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrackviewSearch extends TrackViewLoader {
    /**
     * Inclusive pitch window in degrees, −10 to 50; a candidate inside it is preferred over
     * candidates that are merely nearer.
     */
    private static final int MIN_PITCH = -10;
    private static final int MAX_PITCH = 50;
    private final Angle_Axis_List angleAxes;
    private final DataColumn startKey;
    private final DataColumn endKey;

    public TrackviewSearch(final MapService<?> mapService, final StringIdentifier layerId, SpatialLayer<?> layer, Angle_Axis_List angleAxes,
                           DataColumn startKey, DataColumn endKey) {
        super(mapService, layerId, layer);
        this.angleAxes = angleAxes;
        this.startKey = startKey;
        this.endKey = endKey;
    }

    @Override
    public List<DataColumn> getRefs() {
        return Arrays.asList(startKey, endKey);
    }

    @Override
    public DataColumn getRouteKey() {
        // No route column applies to image points, so null is returned here.
        return null;
    }

    public TrackviewPoint createPoint(FeatureGeometryProvider provider) {
        // startKey is passed in the image-name position and endKey in the orientation position of
        // the TrackviewPoint constructor.
        return new TrackviewPoint(provider, startKey, endKey);
    }

    @Override
    public Class<TrackviewPoint> getTargetClass() {
        return TrackviewPoint.class;
    }

    public Angle_Axis_List getAngleAxes() {
        return angleAxes;
    }

    // Prefers the closest point whose view pitch lies within the allowed range.
    public TrackviewPoint selectClosest(TrackViewSource<?> target, List<TrackviewPoint> features) {
        double closestAbsoluteDistance = Double.MAX_VALUE;

        TrackviewPoint closestAbsoluteFeature = null;
        List<TrackviewPoint> surrounding = new ArrayList<>();
        for (TrackviewPoint feature : features) {
            // applyTo mutates each candidate's distance and angles, so afterwards the caller's
            // list holds points measured against this target.
            feature.applyTo(target);

            if (feature.getDistance() < closestAbsoluteDistance) {
                closestAbsoluteFeature = feature;
                closestAbsoluteDistance = feature.getDistance();
            }

            // Example: with the ground fallback of −2 at distance 10, the pitch is about −11.3°,
            // below MIN_PITCH, so that point can only win as the absolute-nearest fallback.
            if (feature.getViewPitch().getDegreeValue() >= MIN_PITCH && feature.getViewPitch().getDegreeValue() <= MAX_PITCH) {
                surrounding.add(feature);
            }
        }

        double closestSurroundingDistance = Double.MAX_VALUE;
        TrackviewPoint involvedSurroundingFeature = null;
        if (!surrounding.isEmpty()) {
            for (TrackviewPoint feature : surrounding) {
                if (feature.getDistance() < closestSurroundingDistance) {
                    involvedSurroundingFeature = feature;
                    closestSurroundingDistance = feature.getDistance();
                }
            }
        }

        // An empty list returns null. Ties keep the earlier point, because replacement needs a
        // strictly smaller distance.
        return involvedSurroundingFeature != null ? involvedSurroundingFeature : closestAbsoluteFeature;
    }

    public long findForwardId(TrackviewPoint target) {
        // The raw service is loaded through GeoServerFacade on each call, and the identifier must
        // parse as an int or NumberFormatException is thrown.
        SpatialQueryService service = (SpatialQueryService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) this.getServiceKey());
        // findForwardId returns lookupBackward's result, which is the resolveMin value, while
        // findBackwardId below returns lookupForward's resolveMax value.
        return lookupBackward(service, Integer.parseInt(target.getFeature().getIdentifier()));
    }

    public long findBackwardId(TrackviewPoint target) {
        SpatialQueryService service = (SpatialQueryService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) this.getServiceKey());
        return lookupForward(service, Integer.parseInt(target.getFeature().getIdentifier()));
    }

    private <T extends ServiceMarker> long lookupForward(SpatialQueryService<T> service, int featureId) {
        SpatialLayer layer = getQueryable();
        Comparable max = service.resolveMax(layer, layer.getPrimaryColumn(), featureId);
        // A non-null result is cast to Long, so the service must return Long values for the
        // primary column. Null maps to the -1 sentinel, which TrackviewHelper checks with >= 0.
        return max != null ? (Long) max : -1;
    }

    private <T extends ServiceMarker> long lookupBackward(SpatialQueryService<T> service, int featureId) {
        SpatialLayer layer = getQueryable();
        Comparable min = service.resolveMin(layer, layer.getPrimaryColumn(), featureId);
        return min != null ? (Long) min : -1;
    }

    @Override
    public long getEndMeasure(FeatureTrackView feature) {
        // getEndMeasure and getStartMeasure delegate to the backward and forward id lookups, so a
        // point without a neighbour yields -1 here.
        return findBackwardId((TrackviewPoint) feature);
    }

    @Override
    public long getStartMeasure(FeatureTrackView feature) {
        return findForwardId((TrackviewPoint) feature);
    }

    @Override
    public FeatureTrackView createFeature(TrackViewSource target, List features) {
        return selectClosest(target, features);
    }

    @Override
    public TrackViewSource createTarget(FeatureGeometryProvider provider) {
        return createPoint(provider);
    }
}
