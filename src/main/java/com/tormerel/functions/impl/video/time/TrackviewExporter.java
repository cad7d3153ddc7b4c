/*
 * When the registry finds a video layer, exportTrackview resolves the video route that matches the
 * given element and builds a video client from that route's timed polyline through
 * buildVideoPoints. It then adds the video URL, the timing values and the data references, and
 * stores the client on the TRACKVIEW_Client passed in. When the registry finds no video layer, the
 * element comes back unchanged and the client is not touched.
 */
package com.tormerel.functions.impl.video.time;

import com.tormerel.comm.beans.wocomm_cs.Coordinate_Trackview;
import com.tormerel.comm.beans.wocomm_cs.TRACKVIEW_Client;
import com.tormerel.comm.beans.wocomm_cs.TRACKVIEW_DATA_Client;
import com.tormerel.comm.beans.wocomm_cs.TRACKVIEW_VIDEO_Client;
import com.tormerel.comm.beans.wocomm_cs.Trackview_Type_List;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.route.RouteLine;
import com.tormerel.functions.impl.trackview.TrackViewRegistry;
import com.tormerel.functions.impl.trackview.TrackViewSource;
import com.tormerel.geom.EAxis;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointCollPolyline;

import java.util.Optional;

public class TrackviewExporter {

    private TrackviewExporter() {}

    /**
     * Returns the resolved video route in place of element when a video layer exists, so callers
     * carry on with the video route; otherwise element is returned as given.
     */
    public static TrackViewSource exportTrackview(TrackViewRegistry trackViewRegistry, TrackViewSource<?> element, TRACKVIEW_Client currentTv) {
        Optional<StringIdentifier> hasVideoLayer = trackViewRegistry.findExternalResolver();

        if (hasVideoLayer.isPresent()) {
            StringIdentifier videoLayerId = hasVideoLayer.get();
            // The cast expects the resolved layer to be a VideoLayer; any other type throws
            // ClassCastException here.
            VideoLayer videoLayer = (VideoLayer) trackViewRegistry.resolveVideoLayer(videoLayerId);
            VideoRoute videoRoute = videoLayer.resolveFeature(element);
            RouteLine routeLine = trackViewRegistry.resolveRoute(videoLayer, videoRoute);

            String videoUrl = trackViewRegistry.getDefaultSource().getKeyVideo().resolveUrl(videoRoute.getTimeValue()).getFullUrl();
            TRACKVIEW_VIDEO_Client tv = buildVideoPoints(videoRoute, videoLayer.getTiming(), routeLine);
            tv.setVideo_Name(videoRoute.getTimeValue());
            tv.setVideo_Url(videoUrl);

            {
                // add type reference to the current temporal mapping, i.e. for the correct start time
                TRACKVIEW_DATA_Client data = new TRACKVIEW_DATA_Client();
                // Here featureid holds the route feature's identifier, whereas the forward entry
                // below stores a frame number in the same field.
                data.setFeatureid(videoRoute.getFeature().getIdentifier());
                data.setLayerid(videoLayerId.toString());
                data.setTrackview_Type(Trackview_Type_List.VIDEO___CURRENT);
                tv.getTRACKVIEW_DATAS().add(data);
            }

            tv.setPlayback_Rate(videoLayer.getTiming().getPlaybackRate());
            // The frame rate is set only when it is positive; for zero or a negative rate the
            // client keeps its default.
            if (videoLayer.getTiming().getFrameRate() > 0.0d) {
                tv.setFrame_Rate(videoLayer.getTiming().getFrameRate());
            }

            if (videoLayer.getTiming().supportsFrameLookup()) {
                long startFrame = videoLayer.lookupFrame(videoRoute);

                // lookupFrame returns -1 when it finds no frame, so a negative value adds no
                // forward entry.
                if (startFrame >= 0L) {
                    {
                        // add forward reference to the first frame matching the video's start time
                        TRACKVIEW_DATA_Client data = new TRACKVIEW_DATA_Client();
                        data.setFeatureid(String.valueOf(startFrame));
                        data.setLayerid(videoLayerId.toString());
                        data.setTrackview_Type(Trackview_Type_List.VIDEO___FORWARD);
                        tv.getTRACKVIEW_DATAS().add(data);
                    }
                }
            }

            // The client is attached only after every data entry has been added to it.
            currentTv.setTRACKVIEW_VIDEO(tv);

            return videoRoute;
        } else {
            return element;
        }
    }

    /**
     * Builds one viewpoint per point of the timed polyline, in the polyline's order; routeLine may
     * be null, and then no Km values are set.
     */
    public static TRACKVIEW_VIDEO_Client buildVideoPoints(VideoRoute videoRoute, VideoTimeMode timeMode, RouteLine routeLine) {
        TRACKVIEW_VIDEO_Client result = new TRACKVIEW_VIDEO_Client();

        IPointCollPolyline routeGeom = null;
        if (routeLine != null) {
            routeGeom = routeLine.getGeometry();
        }

        IPointCollPolyline timedPolyline = timeMode.getTimedPolyline(videoRoute);
        for (int i = 0; i < timedPolyline.getPointColl().size(); i++) {
            ICoordinate<?> coord = timedPolyline.getPointColl().get(i);
            Coordinate_Trackview tvCoord = new Coordinate_Trackview();
            tvCoord.setX((double)coord.getX());
            tvCoord.setY((double)coord.getY());
            // The time in seconds comes from the M axis of each timed point.
            tvCoord.setSec((double) coord.getValue(EAxis.M));

            if (routeGeom != null) {
                // Km is the route geometry's M value at this coordinate, so it is measured along
                // the route line and not along the video track.
                tvCoord.setKm(routeGeom.getMValueAtCoord(coord, RequestContext.getInstance()));
            }

            result.getVIEWPOINTS().add(tvCoord);
        }
        // The video time comes from the reference coordinate's M value and does not depend on the
        // viewpoints.
        result.setVideo_Time((double) videoRoute.getReferenceCoordinate().getValue(EAxis.M));

        return result;
    }
}
