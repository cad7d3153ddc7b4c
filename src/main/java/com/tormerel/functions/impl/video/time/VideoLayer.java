/*
 * Loads video routes from a spatial layer, and each route is built with the layer's start field
 * and timing mode. Queries ask for the start field, then the timing's time fields, then the end
 * field if there is one. lookupFrame turns a route's start value into a frame id with two queries:
 * queryTimeValue first gets a time value, and a related-ids query on that value then returns the
 * ids, of which the first is used. findNearest picks the route whose geometry lies closest to a
 * reference coordinate, and backward stepping throws.
 */
package com.tormerel.functions.impl.video.time;

import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.trackview.TrackViewLoader;
import com.tormerel.functions.impl.trackview.TrackViewQuery;
import com.tormerel.functions.impl.trackview.TrackViewSource;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.List;

public class VideoLayer extends TrackViewLoader<VideoRoute> {

    /**
     * Supplies the time fields, the frame-lookup support and the timed polylines for every route
     * of this layer.
     */
    private final VideoTimeMode timing;

    private final DataColumn startField;
    private final DataColumn endField;

    public VideoLayer(
            MapService<?> backend,
            StringIdentifier layerMapping,
            SpatialLayer<?> layer,
            DataColumn startField,
            DataColumn endField,
            VideoTimeMode timing
    ) {
        super(backend, layerMapping, layer);
        this.startField = startField;
        this.endField = endField;
        this.timing = timing;
    }

    public VideoTimeMode getTiming() {
        return timing;
    }

    protected DataColumn getStartField() {
        return startField;
    }

    @Override
    public List<DataColumn> getFields() {
        // For example, with one time field and no end field the list is [startField, timeField].
        List<DataColumn> fields = new ArrayList<>();
        fields.add(getStartField());
        fields.addAll(getTiming().getTimeFields());
        if (getEndField() != null) {
            fields.add(getEndField());
        }

        return fields;
    }

    @Override
    public DataColumn getEndField() {
        return endField;
    }

    @Override
    public VideoRoute newTrack(FeatureGeometryProvider provider) {
        return new VideoRoute(provider, startField, timing);
    }

    @Override
    public Class<VideoRoute> getRouteClass() {
        return VideoRoute.class;
    }

    @Override
    public VideoRoute findByFeatureId(String layerId, IPointColl snap) {
        // The route is snapped to snap only when a match is found; a null result passes straight
        // through.
        VideoRoute track = super.findByFeatureId(layerId, snap);
        if (track != null) {
            track.snapTo(snap);
        }
        return track;
    }

    /**
     * finds the first frame associated with the given video based on its start time
     * @return -1 if no matching frame is found, start frame otherwise
     */
    @Override
    public long lookupFrame(VideoRoute videoRoute) {
        // The cast expects the raw loaded layer to be a SpatialQueryService.
        SpatialQueryService<?> queryService = (SpatialQueryService<?>) GeoServerFacade.INSTANCE.loadRaw(getLayer());

        // If no time value resolves for the route's start value, no frame query is run and -1 is
        // returned.
        Double timeValue = queryTimeValue(queryService, videoRoute.getStartValue());
        if (timeValue == null) {
            return -1;
        }

        List<Long> frames = queryService.getRelatedIds(
                new TrackViewQuery(getLayer(), getQueryable(), timing.getTimeField(), timeValue, getFields()),
                null,
                Spatial_Rel_List.INTERSECTS);
        // A null or empty id list both give -1; when there are several ids, the first in list
        // order wins.
        if (frames != null && !frames.isEmpty()) {
            return frames.get(0);
        } else {
            return -1;
        }
    }

    @Override
    public VideoRoute findNearest(TrackViewSource<?> refTrack, List<VideoRoute> tracks) {
        // Starting at Double.MAX_VALUE lets any finite distance replace it, and an empty list
        // returns null.
        double nearestSquare = Double.MAX_VALUE;
        VideoRoute nearestTrack = null;

        for (VideoRoute track : tracks) {
            double distanceToTrack = track.getGeometry().getDistance(refTrack.getReferenceCoordinate(), RequestContext.getInstance());
            // The strict comparison keeps the earlier track when two distances are equal.
            if (distanceToTrack < nearestSquare) {
                nearestTrack = track;
                nearestSquare = distanceToTrack;
            }
        }

        return nearestTrack;
    }

    @Override
    public long stepBackward(VideoRoute feature) {
        // Always throws, so callers must not step backward through video routes.
        throw UncheckedException.ni("backward stepping not supported for video");
    }

    @SuppressWarnings("unchecked")
    private <T extends ServiceMarker> Double queryTimeValue(SpatialQueryService<T> queryService, Double timeValue) {
        Object val = queryService.resolveMin((SpatialLayer<T>) getQueryable(), (LayerField<T>) timing.getTimeField(), timeValue);
        return val != null ? (Double)val : null;
    }
}
